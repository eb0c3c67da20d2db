/**
 * Button 6 sets up a new board and button 7 saves the score; any click hides the menu through
 * MainMenu's onHide.
 */
final class ShopMenu extends MainMenu {

    // @desc Called when screen is activated
    public final void enter(int[] layout, int action) {
        super.enter(layout, action);
    }

    public final void onUpdate() {
        // early out
        if (active == false) {
            return;
        }
        // buttons clicks and updates
        for (int i = 0; i < componentCount; i++) {
            if (components[i] == null) {
                continue;
            }
            if (GameScreen2.playClickIfActivated(components[i])) {
                switch (i) {
                    case 6: {
                        GameBoard.getInstance().initBoard();
                    }
                    break;
                    case 7: // save score
                        // With no name stored, scene 11 asks for one.
                        if ("".equals(GameScreen2.playerName)) {
                            GameScreen2.getInstance().setScene(11);
                        } else {
                            // With a name present the score and elapsed time are submitted
                            // directly.
                            ScoreScreen2.getInstance().submitScore(GameScreen2.playerName, GameBoard.getInstance().score, GameBoard.getInstance().getElapsedText());
                        }
                        break;
                }
                super.onHide();
            }
        }
    }

    public final void drawComponents(GraphicsWrapper g) {
        if (active == false) {
            return;
        }
        // draw controls before printing text
        super.drawComponents(g);

        // draw custom display requests
        GameScreen2.hudTiles.drawString(g, GameScreen2.getString(ResourceUtil.getEntryField1(layoutData, 2)),
                ResourceUtil.getEntryField2(layoutData, 2), ResourceUtil.getEntryField3(layoutData, 2), ResourceUtil.getEntryField4(layoutData, 2));

        // print points and times
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getScoreText(), LevelLayout.scorePosition[0], LevelLayout.scorePosition[1], 0);
        // The elapsed time is drawn at both the best score and the time positions.
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getElapsedText(), LevelLayout.bestScorePosition[0], LevelLayout.bestScorePosition[1], 0);
        GameScreen2.tilesA.drawString(g, GameBoard.getInstance().getElapsedText(), LevelLayout.timePosition[0], LevelLayout.timePosition[1], 0);
    }

    public final void onHide() {
        super.onHide();
    }
}
