/**
 * Holds fixed screen coordinates: SPRITE_POSITIONS is four six-int entries, the first placed at
 * BOARD_ORIGIN (0, 0). With BASE_COORDS[1] at 0, the timer sits at (161, 70), the best score at x
 * 278, and the three previews 19 pixels apart from x 93.
 */
public final class PositionData {

   public static final int[] BOARD_ORIGIN = new int[]{0, 0};
   public static final int[] SPRITE_POSITIONS = new int[]{1, 61, BOARD_ORIGIN[0], BOARD_ORIGIN[1], 0, 0, 1, 49, 1, 3, 0, 0, 1, 89, 10, 363, 0, 0, 3, 68, 201, 363, 0, 0};
   private static int[] BASE_COORDS = new int[]{10, 0};
   /**
    * Score and best score share a y of 50 because BASE_COORDS[1] is 0; previews sit at y 8.
    */
   public static final int[] SCORE_POSITION = new int[]{25, BASE_COORDS[1] + 50};
   public static final int[] BEST_SCORE_POSITION = new int[]{278, SCORE_POSITION[1]};
   public static final int[] TIMER_POSITION = new int[]{161, BASE_COORDS[1] + 70};
   public static final int[] PREVIEW_POSITIONS = new int[]{93, BASE_COORDS[1] + 8, 112, BASE_COORDS[1] + 8, 131, BASE_COORDS[1] + 8};

   static {
      int[] position = new int[]{45, 385};
   }
}
