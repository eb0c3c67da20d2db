/**
 * Holds the board screen's layout table: 13 entries of six ints each, which GameScreen3 loads with
 * the count 13.
 */
public final class GameLayout {
    /**
     * Three entries carry combined GraphicsWrapper anchor flags in their fifth int; the rest use
     * 0.
     */
    public static final int[] boardLayout = new int[]{0, 0, 0, 0, 0, 0, 1, 50, 0, 0, 0, 0, 6, 17, 120, 45, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER, 0, 6, 53, 0, 70, 0, 0, 6, 9, 120, 315, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER, 0, 6, 54, 0, 70, 0, 0, 6, 43, 60, 114, 0, 0, 6, 44, 60, 194, 0, 0, 6, 45, 60, 274, 0, 0, 3, 5, 191, 350, 0, 0, 6, 8, 120, 382, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_TOP, 0, 3, 83, 88, 367, 0, 0, 3, 85, 138, 367, 0, 0};

    static {
        int[] slot1 = new int[]{107, 372};
    }
}
