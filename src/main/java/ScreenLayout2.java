/**Screen layout with a tile grid*/
public final class ScreenLayout2
{
    /*Static layout*/
    /**origin 0 coordinates*/
    private static int[] originBase = {0,80};
    /**origin offset coordinates*/
    private static int[] originOffset = {originBase[0]+30,originBase[1]+90};
    
    /**
     * Every entry spans six ints, 34 entries in all. The 27 grid tiles, as many as ALPHABET has
     * characters, sit at x = 30 + column*36 and y = 170 + row*36 in rows of six. So tile 14
     * (column 1, row 2) lands at 66, 242, and tile 27 (column 2, row 4) ends a short fifth row at
     * 102, 314. The image entry uses originBase (0, 80), and originOffset is originBase plus (30,
     * 90). Both must stay declared above this array, since Java rejects a simple-name forward
     * reference in a static initializer.
     */
    public static final int[] LAYOUT_DATA = new int[]
    {
        /*Popup*/
        0,
            0,
            0,0,
            0,0,
            
            
            /*Title*/
            1,50,
            0,0,0,0,
            
        /*Caption*/
            6,42,120,50,GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_VCENTER,0,
            
            
        /**Subtitle*/
            1,55,
            0,124,
            0,0,
            
            
        /**Image*/
            1,56,
            originBase[0],originBase[1],
            0,0,
            
            
        /**grid tile 1*/
            3,57,
            originOffset[0]+0*36,originOffset[1],
            0,0,
            
        /**grid tile 2*/
            3,57,
            originOffset[0]+1*36,originOffset[1],
            0,0,
            
            
        /**grid tile 3*/
            3,57,
            originOffset[0]+2*36,originOffset[1],
            0,0,
            
        /**grid tile 4*/
            3,57,
            originOffset[0]+3*36,originOffset[1],
            0,0,
            
            
        /**grid tile 5*/
            3,57,
            originOffset[0]+4*36,originOffset[1],
            0,0,
            
            
        /**grid tile 6*/
            3,57,
            originOffset[0]+5*36,originOffset[1],
            0,0,
            
        /**grid tile 7*/
            3,57,
            originOffset[0]+0*36,originOffset[1]+1*36,
            0,0,
            
            
        /**grid tile 8*/
            3,57,
            originOffset[0]+1*36,originOffset[1]+1*36,
            0,0,
            
            
        /**grid tile 9*/
            3,57,
            originOffset[0]+2*36,originOffset[1]+1*36,
            0,0,
            
        /**grid tile 10*/
            3,57,
            originOffset[0]+3*36,originOffset[1]+1*36,
            0,0,
            
            
        /**grid tile 11*/
            3,57,
            originOffset[0]+4*36,originOffset[1]+1*36,
            0,0,
            
        /**grid tile 12*/
            3,57,
            originOffset[0]+5*36,originOffset[1]+1*36,
            0,0,
            
            
        /**grid tile 13*/
            3,57,
            originOffset[0]+0*36,originOffset[1]+2*36,
            0,0,
            
            
        /**grid tile 14*/
            3,57,
            originOffset[0]+1*36,originOffset[1]+2*36,
            0,0,
            
        /**grid tile 15*/
            3,57,
            originOffset[0]+2*36,originOffset[1]+2*36,
            0,0,
            
            
        /**grid tile 16*/
            3,57,
            originOffset[0]+3*36,originOffset[1]+2*36,
            0,0,
            
        /**grid tile 17*/
            3,57,
            originOffset[0]+4*36,originOffset[1]+2*36,
            0,0,
            
            
        /**grid tile 18*/
            3,57,
            originOffset[0]+5*36,originOffset[1]+2*36,
            0,0,
            
            
        /**grid tile 19*/
            3,57,
            originOffset[0]+0*36,originOffset[1]+3*36,
            0,0,
            
        /**grid tile 20*/
            3,57,
            originOffset[0]+1*36,originOffset[1]+3*36,
            0,0,
            
            
        /**grid tile 21*/
            3,57,
            originOffset[0]+2*36,originOffset[1]+3*36,
            0,0,
            
            
        /**grid tile 22*/
            3,57,
            originOffset[0]+3*36,originOffset[1]+3*36,
            0,0,
            
        /**grid tile 23*/
            3,57,
            originOffset[0]+4*36,originOffset[1]+3*36,
            0,0,
            
            
        /**grid tile 24*/
            3,57,
            originOffset[0]+5*36,originOffset[1]+3*36,
            0,0,
            
            
        /**grid tile 25*/
            3,57,
            originOffset[0]+0*36,originOffset[1]+4*36,
            0,0,
            
        /**grid tile 26*/
            3,57,
            originOffset[0]+1*36,originOffset[1]+4*36,
            0,0,
            
            
        /**grid tile 27*/
            3,57,
            originOffset[0]+2*36,originOffset[1]+4*36,
            0,0,
            
            
        //SOFTKEYS
        /**Bottom widget*/
            3,5,191,
            350,0,0,
            
        /**Soft button*/
            3,87,4,
            350,0,0
    };
    /*Characters*/
    public static final char[] ALPHABET = new char[]
    {
        'A','B','C','D','E','F',
            'G','H','I','J','K','L',
            'M','N','O','P','Q','R',
            'S','T','U','V','W','X',
            'Y','Z','~'
    };
    
    /*title position*/
    public static final int[] TITLE_POS = {120,ScreenLayout2.originBase[1]+20};
    /*menu*/
    public static final int[] MENU_POS = {0,190};
}
