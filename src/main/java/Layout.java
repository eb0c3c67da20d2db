/*Layout entries*/

public final class Layout {
    /**
     * Thirty ints, five six-value entries; the last, 3,5,191,350,0,0, also appears in
     * OptionsLayout and ScreenLayout2.
     */
    public static final int[] LAYOUT_DATA = new int[] {
        0,0,0,0,0,0,
        6,-1,
        0,150,
        0,0,0,
        1,0,20,0,0,
        5,27,120,170,GraphicsWrapper.ANCHOR_HCENTER|GraphicsWrapper.ANCHOR_TOP,0,
        3,5,191,350,0,0
    };
}
