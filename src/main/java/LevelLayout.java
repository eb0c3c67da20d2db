public final class LevelLayout {
    /**
     * Flat table read in fixed-width entries; the row width is the stride the consuming screen
     * passes, so entries must stay whole rows.
     */
    public static final int[] slotLayout = new int[]{6, -1, 0, 0, 0, 0, 1, 4, 0, 122, 0, 0, 5, 23, 20, 170, 0, 0, 5, 24, 20, 190, 0, 0, 5, 25, 20, 210, 0, 0, 3, 25, 10, 250, 0, 33, 3, 27, 130, 250, 0, 34};
    public static final int[] scorePosition = new int[]{150, 170};
    /**
     * Built from scorePosition, so it is {150, 190}; changing scorePosition shifts these too.
     */
    public static final int[] bestScorePosition = new int[]{scorePosition[0], scorePosition[1] + 20};
    /**
     * Second value chains through bestScorePosition[1]: 190 + 20 gives 210.
     */
    public static final int[] timePosition = new int[]{scorePosition[0], bestScorePosition[1] + 20};
}
