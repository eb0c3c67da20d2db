/**
 * Holds a constant flat int table laid out as seven rows of six values.
 */
public final class ObjectData {

    public static final int[] values = {
        0, 0, 0, 0, 0, 0,
        0, 1, 0, 32, 0, 0,
        3, 37, 60, 160, 0, 0,
        3, 29, 4, 350, 0, 0,
        3, 31, 54, 350, 0, 0,
        3, 33, 104, 350, 0, 0,
        3, 35, 191, 350, 0, 0
    };
}
