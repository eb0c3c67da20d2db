/*Screen without own behaviour*/
final class TitleScreen2 extends Placeholder
{
    /*singleton instance*/
    private static TitleScreen2 instance = null;
    
    /**direction offsets*/
    static{int[] predefinedDirections = {0,-9,-8,-7,1,9,8,7,-1};}

    /**singleton constructor*/
    public static TitleScreen2 getInstance()
    {
        // Lazy singleton; the public constructor still allows more instances.
        if(instance == null) instance = new TitleScreen2();
        return instance;
    }
    /*Default constructor*/
    public TitleScreen2()
    {
        
    }
}
