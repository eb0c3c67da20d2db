/*Screen without own behaviour*/
final class HelpScreen extends Placeholder
{
    /*Singleton instance*/
    private static HelpScreen instance = null;

    /**Singleton constructor*/
    public static HelpScreen getInstance()
    {
        // Lazy singleton with no locking; the public constructor also allows extra instances.
        if(instance == null) instance = new HelpScreen();
        return instance;
    }

    /*Default constructor*/
    public HelpScreen()
    {
    }
}//end class HelpScreen
