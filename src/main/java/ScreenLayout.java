public final class ScreenLayout {
    /**
     * Only holds these two values.
     */
    public static final int[] center = new int[]{120, 200};
}
