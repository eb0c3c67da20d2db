/**
 * A singleton screen built from GameLayout.boardLayout that steps between two views. Component 9
 * returns to scene 2, component 11 steps the selection back and component 12 steps it forward,
 * each wrapping between 0 and 1. Drawing shows the title text, a panel part, the string for the
 * current selection and a counter line built from the selection.
 */
final class GameScreen3 extends ComponentGroup {
    private static GameScreen3 instance = null;
    /**
     * onUpdate keeps this at 0 or 1, and drawComponents shows string 9 for 0 and string 10 for 1.
     */
    private int selection = 0;

    public static GameScreen3 getInstance() {
        if (instance == null) {
            instance = new GameScreen3();
        }
        return instance;
    }

    /**
     * Indices 9, 11 and 12 are the three components onUpdate reacts to. Each one gets inflate(10)
     * after the superclass has set up the components.
     */
    public final void initComponents(int[] layout, int stride) {
        super.initComponents(layout, stride);
        this.components[11].inflate(10);
        this.components[12].inflate(10);
        this.components[9].inflate(10);
    }

    public final void disposeComponents() {
        // The layout is rebuilt with a count that matches boardLayout's 13 entries before the
        // superclass step runs, and the view starts again at selection 0.
        initComponents(GameLayout.boardLayout, 13);
        super.disposeComponents();
        this.selection = 0;
    }

    public final void onUpdate() {
        for (int i = 0; i < this.componentCount; i++) {
            if (this.components[i] != null && GameScreen2.playClickIfActivated(this.components[i])) {
                switch (i) {
                    case 9:
                        GameScreen2.getInstance().setScene(2);
                        break;
                    case 11:
                        // Stepping back from 0 gives -1, which wraps to 1; stepping back from 1
                        // gives 0.
                        this.selection--;
                        if (this.selection < 0) {
                            this.selection = 1;
                            break;
                        }
                        break;
                    case 12:
                        // (1 + 1) % 2 = 0, so stepping forward from 1 wraps to 0.
                        this.selection = (this.selection + 1) % 2;
                        break;
                }
            }
        }
    }

    public final void drawComponents(GraphicsWrapper g) {
        super.drawComponents(g);
        GameScreen2.hudTiles.drawString(g, GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, 2)), ResourceUtil.getEntryField2(this.layoutData, 2), ResourceUtil.getEntryField3(this.layoutData, 2), ResourceUtil.getEntryField4(this.layoutData, 2));
        if (this.selection < 2) {
            GameScreen2.uiAtlas.drawParts(g, ResourceUtil.getEntryField1(this.layoutData, 3), ResourceUtil.getEntryField2(this.layoutData, 3), ResourceUtil.getEntryField3(this.layoutData, 3));
            int resId = this.selection == 0 ? 9 : 10;
            // The spacing is saved and restored so the -2 setting applies only to this string and
            // does not affect other tilesC drawing.
            int tempSpace = GameScreen2.tilesC.getSpacing();
            GameScreen2.tilesC.setSpacing(-2);
            GameScreen2.tilesC.drawString(g, GameScreen2.getString(resId), ResourceUtil.getEntryField2(this.layoutData, 4), ResourceUtil.getEntryField3(this.layoutData, 4), ResourceUtil.getEntryField4(this.layoutData, 4));
            GameScreen2.tilesC.setSpacing(tempSpace);
        } else {
            GameScreen2.uiAtlas.drawParts(g, ResourceUtil.getEntryField1(this.layoutData, 5), ResourceUtil.getEntryField2(this.layoutData, 5), ResourceUtil.getEntryField3(this.layoutData, 5));
            GameScreen2.tilesC.drawWrapped(g, GameScreen2.getString(43), ResourceUtil.getEntryField2(this.layoutData, 6), ResourceUtil.getEntryField3(this.layoutData, 6), 170, ResourceUtil.getEntryField4(this.layoutData, 6));
            GameScreen2.tilesC.drawWrapped(g, GameScreen2.getString(44), ResourceUtil.getEntryField2(this.layoutData, 7), ResourceUtil.getEntryField3(this.layoutData, 7), 170, ResourceUtil.getEntryField4(this.layoutData, 7));
            GameScreen2.tilesC.drawWrapped(g, GameScreen2.getString(45), ResourceUtil.getEntryField2(this.layoutData, 8), ResourceUtil.getEntryField3(this.layoutData, 8), 170, ResourceUtil.getEntryField4(this.layoutData, 8));
        }
        // The selection plus one replaces %s, and then the digit 2 is appended after the whole
        // string. For selection 1, "2" goes into the template and a 2 is added at its end.
        GameScreen2.tilesB.drawString(g, new StringBuffer().append(ResourceUtil.replaceString(GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, 10)), "%s", new StringBuffer().append("").append(this.selection + 1).toString())).append(2).toString(), ResourceUtil.getEntryField2(this.layoutData, 10), ResourceUtil.getEntryField3(this.layoutData, 10), ResourceUtil.getEntryField4(this.layoutData, 10));
    }

    public final void onHide() {
        super.onHide();
    }
}
