/**
 * A layer that, while active, sends any activated component to scene 3 and hides itself. Component
 * 3 first clears GameScreen2.paused and sets the board score to zero. Other components leave both
 * values as they were loaded, which matters because TitleScreen opens this layer after a load
 * finds a paused save.
 */
final class PauseMenu extends GameScreen4 {
    public final void enter(int[] layout, int stride) {
        super.enter(layout, stride);
    }

    public final void onUpdate() {
        if (!this.active) {
            return;
        }
        for (int i = 0; i < this.componentCount; i++) {
            if (this.components[i] != null && GameScreen2.playClickIfActivated(this.components[i])) {
                switch (i) {
                    case 3:
                        GameScreen2.paused = false;
                        GameBoard.getInstance().score = 0;
                        break;
                }
                GameScreen2.getInstance().setScene(3);
                super.onHide();
            }
        }
    }

    public final void drawComponents(GraphicsWrapper g) {
        if (!this.active) {
            return;
        }
        super.drawComponents(g);
        GameScreen2.tilesA.drawString(g, GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, 2)), ResourceUtil.getEntryField2(this.layoutData, 2), ResourceUtil.getEntryField3(this.layoutData, 2), ResourceUtil.getEntryField4(this.layoutData, 2));
    }

    public final void onHide() {
        super.onHide();
    }
}
