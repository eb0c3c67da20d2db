/**
 * Holds one constant int table of seven six-value entries: an empty entry, an image and five
 * buttons.
 */
public final class LevelTable {
    /**
     * The buttons form two rows: three at y 170, spaced 68 apart from x 34, then two at y 246, at
     * x 10 and 130.
     */
    public static final int[] LAYOUT_DATA =
    {
        /**Empty entry*/
        6,                    -1,
            0,0,
            0 ,0,

            /*Image*/
            1,
            4,
            0,122,
            0 ,0,

            /*Button 1*/
            3,                      9,
            34 ,170,
            0,0,

            /**Button 2*/
            3,                        13,
            102,170,
            0,0,

            /**Button 3*/
            3,                        76,
            170,170,
            0,0,

            /**Button 4*/
            3,                       25,
            10 ,246,
            0,0,

            /*Button 5*/
            3,                       17,
            130,246,
            0,0
    };
}//end class LevelTable
