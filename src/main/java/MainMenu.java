/**
 * A menu screen that reacts to clicks on its components and draws the current score, best score
 * and elapsed time over its controls. onUpdate and drawComponents both do nothing while the screen
 * is inactive.
 */
class MainMenu extends GameScreen4 {

    // @desc Called when screen is activated
    public void enter(int[] layout, int action) {
        super.enter(layout, action);
    }

    public void onUpdate() {
        // early out
        if (active == false) {
            return;
        }

        for (int i = 0; i < componentCount; i++) {
            if (components[i] == null) {
                continue;
            }
            // Component 5 switches to scene 2 and starts music, and component 6 restarts the
            // board. Any activated component hides the menu, even one with no case.
            if (GameScreen2.playClickIfActivated(components[i])) {
                switch (i) {
                    case 5:
                        GameScreen2.getInstance().setScene(2);
                        GameScreen2.playMusic();
                        break;

                    case 6: // new game
                        GameBoard.getInstance().restart();
                        break;
                }
                // onHide runs inside the loop, so the remaining components are still checked in
                // the same update.
                onHide();
            }
        }
    }

    // @desc draw controls and score texts
    public void drawComponents(GraphicsWrapper g) {
        // early out
        if (active == false) {
            return;
        }
        // draw controls
        super.drawComponents(g);

        // draw custom display requests
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getScoreText(), LevelLayout.scorePosition[0], LevelLayout.scorePosition[1], 0);
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getBestScoreText(), LevelLayout.bestScorePosition[0], LevelLayout.bestScorePosition[1], 0);
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getElapsedText(), LevelLayout.timePosition[0], LevelLayout.timePosition[1], 0);
    }

    public void onHide() {
        super.onHide();
    }
}
