/**
 * Holds a constant flat int table of seven rows of six; two rows carry the GraphicsWrapper centre
 * anchor flags.
 */
public final class SceneData {

    public static final int[] values = {
        1, 80, 0, 0, 0, 0,
        1, 4, 0, 122, 0, 0,
        6, 20, 120, 150, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER, 0,
        6, 21, 120, 150, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER, 0,
        3, 41, 10, 246, 0, 0,
        3, 25, 130, 246, 0, 0,
        3, 17, 130, 246, 0, 0
    };
}
