/**
 * The title screen, which passes its updates and drawing on to an embedded PauseMenu and to
 * MapScreen. While the pause menu is active, the title's own components are ignored and the map is
 * not updated. Component 2 loads the save: a paused save opens the pause menu, otherwise the board
 * restarts and scene 3 begins. Components 3, 4 and 5 switch to scenes 4, 5 and 8, and component 6
 * sets the map state to 2.
 */
final class TitleScreen extends ComponentGroup {
    private static TitleScreen instance = null;
    private PauseMenu pauseMenu = new PauseMenu();

    public static TitleScreen getInstance() {
        if (instance == null) {
            instance = new TitleScreen();
        }
        return instance;
    }

    public final void initComponents(int[] layout, int stride) {
        super.initComponents(layout, stride);
    }

    public final void disposeComponents() {
        super.disposeComponents();
        MapScreen.getInstance().setState(0);
        GameScreen2.playMusic();
    }

    public final void onUpdate() {
        this.pauseMenu.onUpdate();
        // Returning here also skips MapScreen.update, so the map stays still while the pause menu
        // is active.
        if (this.pauseMenu.isActive()) {
            return;
        }
        for (int i = 0; i < this.componentCount; i++) {
            if (this.components[i] != null && GameScreen2.playClickIfActivated(this.components[i])) {
                switch (i) {
                    case 2:
                        SaveGameScreen.getInstance().load();
                        // load sets paused from the save, so a paused save opens the pause menu
                        // instead of starting a fresh board.
                        if (GameScreen2.paused) {
                            this.pauseMenu.enter(LayoutData.SPRITE_LAYOUT, 5);
                            break;
                        }
                        GameBoard.getInstance().restart();
                        GameScreen2.getInstance().setScene(3);
                        break;
                    case 3:
                        GameScreen2.getInstance().setScene(4);
                        break;
                    case 4:
                        GameScreen2.getInstance().setScene(5);
                        break;
                    case 5:
                        GameScreen2.getInstance().setScene(8);
                        break;
                    case 6:
                        MapScreen.getInstance().setState(2);
                        break;
                }
            }
        }
        MapScreen.getInstance().update();
    }

    public final void drawComponents(GraphicsWrapper g) {
        super.drawComponents(g);
        MapScreen.getInstance().render(g);
        // Drawn after the map so the pause menu, when active, appears over it.
        this.pauseMenu.drawComponents(g);
    }

    public final void onHide() {
        super.onHide();
    }
}
