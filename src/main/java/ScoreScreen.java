/**
 * A layer loaded from SceneData.values with a count of 7. While active, it draws its components
 * and then entry 0's string followed by label, wrapped with the limit 180. Component 5 restarts,
 * returns to scene 2 and plays music; component 6 only restarts. restart resets the menu layer and
 * the board only when MenuLayer reports busy.
 */
final class ScoreScreen extends GameScreen4 {
    private String label = "";

    /**
     * disposeComponents only reopens, so each call loads the layout again.
     */
    public final void disposeComponents() {
        open();
    }

    public final void open() {
        super.enter(SceneData.values, 7);
    }

    public final void onUpdate() {
        if (!this.active) {
            return;
        }
        for (int i = 0; i < this.componentCount; i++) {
            if (this.components[i] != null && GameScreen2.playClickIfActivated(this.components[i])) {
                switch (i) {
                    case 5:
                        restart();
                        GameScreen2.getInstance().setScene(2);
                        GameScreen2.getInstance();
                        GameScreen2.playMusic();
                        break;
                    case 6:
                        restart();
                        break;
                }
            }
        }
    }

    public final void drawComponents(GraphicsWrapper g) {
        if (!this.active) {
            return;
        }
        super.drawComponents(g);
        Font font = GameScreen2.tilesA;
        StringBuffer append = new StringBuffer();
        GameScreen2.getInstance();
        font.drawWrapped(g, append.append(GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, 0))).append(this.label).toString(), ResourceUtil.getEntryField2(this.layoutData, 0), ResourceUtil.getEntryField3(this.layoutData, 0), 180, ResourceUtil.getEntryField4(this.layoutData, 0));
    }

    public final void onHide() {
        super.onHide();
    }

    public final void restart() {
        MenuLayer.getInstance();
        // The superclass restart runs whether or not the menu was busy.
        if (MenuLayer.isMenuBusy()) {
            MenuLayer.getInstance().resetMenuState();
            GameBoard.getInstance().restart();
        }
        super.restart();
    }
}
