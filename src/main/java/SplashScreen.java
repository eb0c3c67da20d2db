/*Splash screen*/
final class SplashScreen extends ComponentGroup
{
    /*Singleton instance*/
    private static SplashScreen instance = null;
    /*Background bitmap*/
    private SpriteImage logo = null;
    /*Store start time*/
    private long startTime;
    

    /**Singleton constructor*/
    public static SplashScreen getInstance()
    {
        // Lazy creation without synchronisation; it is only valid on a single thread.
        if(instance == null) instance = new SplashScreen();
        return instance;
    }

    /*Load resources*/
    public final void disposeComponents()
    {
        try
        {
            // Load failures are swallowed, so logo can stay null and drawing it would then throw.
            ResourceUtil.loadResourceById(2, false);
            logo = new SpriteImage(ResourceUtil.readResource(0, true));
            ResourceUtil.releaseResources();
        }catch (Exception e){
    
    }
        
        // The start time is taken after loading, so load time does not count toward the 3000 ms
        // display.
        startTime = System.currentTimeMillis();
SettingsStorage.getInstance().load();
    }

    public final void onUpdate()
    {
        /*wait for show time to end*/
        if(System.currentTimeMillis() - startTime > 3000L)
        {
/*switch to the next scene*/
                GameScreen2.getInstance().setScene(1);
        }
    }

    /**draws the screen*/
    public final void drawComponents(GraphicsWrapper laf)
    {
        laf.setColor(GameScreen2.splashColor);
        laf.fillRectangle(0,0,240,400);
        // Half the logo size is subtracted from the screen centre.
        laf.drawImage(logo,ScreenLayout.center[0]-(logo.getWidth()>>1),ScreenLayout.center[1]-(logo.getHeight()>>1),0);
    }

    public final void onHide()
    {
        // The image is dropped so it can be collected; this screen must not draw again until it is
        // reloaded.
        logo = null;
    }
}
