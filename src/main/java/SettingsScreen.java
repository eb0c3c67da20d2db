/**
 * A singleton screen built from Layout.LAYOUT_DATA with a count of 5. Its drawing walks every
 * entry by type, painting widgets, sprite images or atlas parts. It then draws a blank panel and a
 * text line with the MIDlet-Version property put in place of %s. Only component 4 responds,
 * switching to scene 4.
 */
final class SettingsScreen extends ComponentGroup {
    private static SettingsScreen instance = null;
    private SpriteImage panel = null;

    public static SettingsScreen getInstance() {
        if (instance == null) {
            instance = new SettingsScreen();
        }
        return instance;
    }

    public final void initComponents(int[] layout, int stride) {
        super.initComponents(layout, stride);
    }

    /**
     * The components are rebuilt from the layout before the superclass step. The panel is created
     * once here and kept until onHide.
     */
    public final void disposeComponents() {
        super.initComponents(Layout.LAYOUT_DATA, 5);
        super.disposeComponents();
        if (this.panel == null) {
            this.panel = ResourceUtil.createBlankImage(240, 100, 0, (byte) 20);
        }
    }

    public final void onUpdate() {
        for (int i = 0; i < this.componentCount; i++) {
            if (this.components[i] != null && GameScreen2.playClickIfActivated(this.components[i])) {
                switch (i) {
                    case 4:
                        GameScreen2.getInstance().setScene(4);
                        break;
                }
            }
        }
    }

    public final void drawComponents(GraphicsWrapper g) {
        for (int i = 0; i < this.componentCount; i++) {
            if (ResourceUtil.isTypeWidget(this.layoutData, i)) {
                this.components[i].paint(g);
            } else if (ResourceUtil.isTypeImage(this.layoutData, i)) {
                g.drawImage(GameScreen2.sprites[ResourceUtil.getEntryField1(this.layoutData, i)], ResourceUtil.getEntryField2(this.layoutData, i), ResourceUtil.getEntryField3(this.layoutData, i), ResourceUtil.getEntryField4(this.layoutData, i));
            } else if (ResourceUtil.isTypePart(this.layoutData, i)) {
                GameScreen2.uiAtlas.drawParts(g, ResourceUtil.getEntryField1(this.layoutData, i), ResourceUtil.getEntryField2(this.layoutData, i), ResourceUtil.getEntryField3(this.layoutData, i));
            }
        }
        // The panel uses entry 1's position with anchor 0. It is drawn after the loop, so it
        // covers whatever the loop drew at that spot.
        g.drawImage(this.panel, ResourceUtil.getEntryField2(this.layoutData, 1), ResourceUtil.getEntryField3(this.layoutData, 1), 0);
        // getAppProperty reads the version from the application descriptor. If the property is
        // absent, StringBuffer appends "null" in its place.
        GameScreen2.tilesA.drawString(g, ResourceUtil.replaceString(GameScreen2.getString(ResourceUtil.getEntryField1(this.layoutData, 3)), "%s", new StringBuffer().append("").append(GameScreen2.getMidlet().getAppProperty("MIDlet-Version")).toString()), ResourceUtil.getEntryField2(this.layoutData, 3), ResourceUtil.getEntryField3(this.layoutData, 3), ResourceUtil.getEntryField4(this.layoutData, 3));
    }

    public final void onHide() {
        super.onHide();
        // Releasing the panel here makes disposeComponents create it again the next time the
        // screen is set up.
        this.panel = null;
    }
}
