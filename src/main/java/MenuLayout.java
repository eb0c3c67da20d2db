/**
 * Holds a menu layout table of ten six-int entries; one entry centres its text with combined
 * anchor flags.
 */
public final class MenuLayout {
    public static final int[] layout = new int[]{0, 0, 0, 0, 0, 0, 1, 50, 0, 0, 0, 0, 6, 16, 120, 45, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER, 0, 1, 51, 0, -10, 0, 0, 5, 0, 25, 145, 0, 0, 3, 0, 170, 131, 0, 0, 5, 1, 25, 184, 0, 0, 3, 0, 170, 169, 0, 0, 3, 39, 65, 264, 0, 0, 3, 5, 191, 350, 0, 0};
}
