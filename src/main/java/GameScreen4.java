/*Overlay screen shown on top of the current scene*/
class GameScreen4 extends ComponentGroup
{
    /**stores whether the scene is visible*/
    protected boolean active = false;

    /**
     * Loads the layout without the scene save done by enter, so no widgets are stashed and the
     * screen stays inactive.
     */
    public final void initComponents(int[] layout, int start)
    {
        super.initComponents(layout, start);
    }

    /**@param layout layout data for components
     * @param start offset in layout*/
    public void enter(int[] layout, int start)
    {
        /*Load layout*/
        super.initComponents(layout, start);
        /*save current scene*/
        GameScreen2.getInstance().saveWidgets();
        // Runs after the scene save, so the current widgets are stashed before this group's own
        // components are released.
        super.disposeComponents();
        /*display scene*/
        active = true;
    }

    public void onUpdate()
    {
        /*skip if disabled*/
        if(!active)return;
    }

    public void drawComponents(GraphicsWrapper laf)
    {
        /*skip if disabled*/
        if(!active)return;
        /*Draw background*/
        GameScreen2.uiAtlas.drawParts(laf,80,0,0);
        /*draw widgets*/
        super.drawComponents(laf);
    }

    public void onHide()
    {
        super.onHide();
        /*restore scene*/
        GameScreen2.getInstance().restoreWidgets();
        // Cleared last so drawing and updates stop only after the saved scene has been restored.
        active = false;
    }

    public final boolean isActive()
    {
        return active;
    }

    /**closes the screen*/
    public void restart()
    {
        // Closing goes through onHide, so the saved widgets are restored on every exit path.
        onHide();
    }
}
