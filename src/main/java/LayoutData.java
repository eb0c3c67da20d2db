/**
 * Holds SPRITE_LAYOUT, five entries of six ints each with a type code first; ANCHOR_OFFSETS
 * resolves to (154, 127), 12 below ORIGIN_OFFSETS.
 */
public final class LayoutData {

   public static final int[] SPRITE_LAYOUT = new int[]{6, -1, 0, 0, 0, 0, 1, 4, 8, 122, 0, 0, 6, 22, 120, 160, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_TOP, 0, 4, 59, 22, 210, 0, 30, 4, 59, 125, 210, 0, 29};
   private static int[] ORIGIN_OFFSETS = new int[]{154, 115};
   private static int[] ANCHOR_OFFSETS = new int[]{ORIGIN_OFFSETS[0], ORIGIN_OFFSETS[1] + 12};

   static {
      int[] separatorOffsets = new int[]{ORIGIN_OFFSETS[0], ANCHOR_OFFSETS[1] + 9};
   }
}
