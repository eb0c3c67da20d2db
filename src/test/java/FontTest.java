/*
 * Checks Font's measuring, anchoring and wrapping against pixels on a 40 x 40 image, using one
 * font built once and shared by every test. AnimationTest also calls canvas() and lit(): each
 * canvas() call replaces the shared image, so lit() reads the most recent canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class FontTest {
    private static Font font;

    @BeforeClass
    public static void build() throws Exception {
        Game.boot();
        // glyphs A and B are 3 x 5 white boxes, the space is 2 wide and draws nothing
        byte[] glyphs = AnimationTest.animation(new int[][]{{2, 3, 5, 0xFFFFFF}, {2, 2, 0, 0}},
                new int[][]{{0, 0, 0}, {0, 0, 0}, {1, 0, 0}}, new int[0][]);
        // Characters map to parts by position: 'A' is part 0, 'B' part 1, space part 2. Widths are
        // therefore 3, 3 and 2, and the height is 5, since the space's zero height never raises
        // it.
        font = new Font(new Animation(glyphs), "AB ".getBytes());
    }

    @Test
    public void measuresGlyphsAndSpacingAndSkipsUnknownCharacters() {
        assertEquals(5, font.getHeight());
        assertEquals(7, font.getStringWidth("AB"));
        assertEquals(7, font.getStringWidth("A?B"));
        // 3 + 1 + 2 + 1 + 3: the space is measured as a glyph.
        assertEquals(10, font.getStringWidth("A B"));
        assertEquals(0, font.getStringWidth(""));
        font.setSpacing(0);
        assertEquals(6, font.getStringWidth("AB"));
        // Restored because the drawing tests share this font and their expected pixels assume
        // spacing 1.
        font.setSpacing(1);
    }

    static Image image;

    static GraphicsWrapper canvas() {
        image = Image.createImage(40, 40);
        GraphicsWrapper g = new GraphicsWrapper();
        g.setGraphics(image.getGraphics());
        g.setColor(0);
        g.fillRectangle(0, 0, 40, 40);
        return g;
    }

    /**
     * Only the RGB bits are checked, so any non-black pixel counts as lit whatever its alpha.
     */
    static boolean lit(int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return (pixel[0] & 0xFFFFFF) != 0;
    }

    @Test
    public void anchorsPlaceTheText() {
        font.drawString(canvas(), "AB", 10, 10, 0);
        // With no anchor, A fills x 10 to 12 and B x 14 to 16, both over y 10 to 14, leaving x 13
        // dark.
        assertTrue(lit(10, 10) && lit(16, 14) && !lit(9, 10) && !lit(13, 10) && !lit(10, 15));
        // HCENTER centres on x, VCENTER centres on y
        font.drawString(canvas(), "AB", 20, 20, GraphicsWrapper.ANCHOR_HCENTER | GraphicsWrapper.ANCHOR_VCENTER);
        // x moves left by 7 >> 1 = 3 to 17, and y moves up by 5 >> 1 = 2 to 18.
        assertTrue(lit(17, 18) && lit(23, 22) && !lit(16, 18) && !lit(17, 17));
        // RIGHT ends at x, BOTTOM ends at y
        font.drawString(canvas(), "AB", 20, 20, GraphicsWrapper.ANCHOR_RIGHT | GraphicsWrapper.ANCHOR_BOTTOM);
        assertTrue(lit(13, 15) && lit(19, 19) && !lit(20, 19) && !lit(19, 20));
    }

    @Test
    public void wrapsAtSpacesToFitTheWidth() {
        // "AB AB" is 18 wide: at 18 two words share the first line, at 17 each has its own
        font.drawWrapped(canvas(), "AB AB AB", 0, 0, 18, 0);
        // At width 18 the second A starts at x 11 on the first line, and the third word sits alone
        // at y 5.
        assertTrue(lit(11, 0) && lit(0, 5) && !lit(11, 5) && !lit(0, 10));
        font.drawWrapped(canvas(), "AB AB AB", 0, 0, 17, 0);
        assertTrue(!lit(11, 0) && lit(0, 5) && lit(0, 10) && !lit(0, 15));
    }
}
