/**
 * Bitmap font: glyph i is part i of the animation and the font data holds the font's characters
 * in glyph order. Characters the font does not hold are skipped.
 */
final class Font {
    private Animation glyphs = null;
    private String characters = "";
    private int[] widths = null;
    private int height = 0;
    private int spacing = 1;

    /**
     * One glyph per character of the data as decoded by the default charset. The height is the
     * tallest glyph, so a glyph 0 high adds width only.
     */
    public Font(Animation animation, byte[] data) {
        glyphs = animation;
        characters = new String(data);
        widths = new int[characters.length()];
        for (int i = 0; i < widths.length; i++) {
            Size size = glyphs.getBounds(i);
            widths[i] = size.width;
            if (size.height > height) {
                height = size.height;
            }
        }
    }

    public final int getHeight() {
        return height;
    }

    public final int getSpacing() {
        return spacing;
    }

    public final void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public final int getStringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            // indexOf finds the first match, so a character listed twice always draws its first
            // glyph.
            int glyph = characters.indexOf(text.charAt(i));
            if (glyph != -1) {
                width += widths[glyph] + spacing;
            }
        }
        // No spacing after the last glyph.
        return width > 0 ? width - spacing : 0;
    }

    /**
     * Anchors are read as Widget reads them: HCENTER centres on x, RIGHT ends at x, VCENTER centres
     * on y, BOTTOM ends at y; otherwise x, y is the top left.
     */
    public final void drawString(GraphicsWrapper g, String text, int x, int y, int anchor) {
        // Halving rounds down. A 7 wide string anchored at x 20 starts at 17, and with height 5
        // VCENTER moves y up by 2.
        if ((anchor & GraphicsWrapper.ANCHOR_HCENTER) != 0) x -= getStringWidth(text) >> 1;
        else if ((anchor & GraphicsWrapper.ANCHOR_RIGHT) != 0) x -= getStringWidth(text);
        if ((anchor & GraphicsWrapper.ANCHOR_VCENTER) != 0) y -= height >> 1;
        else if ((anchor & GraphicsWrapper.ANCHOR_BOTTOM) != 0) y -= height;
        for (int i = 0; i < text.length(); i++) {
            int glyph = characters.indexOf(text.charAt(i));
            if (glyph != -1) {
                glyphs.drawParts(g, glyph, x, y);
                x += widths[glyph] + spacing;
            }
        }
    }

    /**
     * Breaks the text at spaces so each line fits the width, and draws the lines one under the
     * other; a single word wider than the width keeps its own line.
     */
    public final void drawWrapped(GraphicsWrapper g, String text, int x, int y, int width, int anchor) {
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end == -1) {
                end = text.length();
            }
            String word = text.substring(start, end);
            String joined = line.length() == 0 ? word : new StringBuffer().append(line).append(' ').append(word).toString();
            // An empty line always takes the word, so a word wider than the width is drawn alone
            // and never after a blank line. A joined width equal to the width still fits.
            if (line.length() > 0 && getStringWidth(joined) > width) {
                drawString(g, line, x, y, anchor);
                // Lines stack at the font height, with no gap between them.
                y += height;
                joined = word;
            }
            line = joined;
            // This skips the space. Two spaces in a row give an empty word, which adds a space to
            // the line.
            start = end + 1;
        }
        // The last line is drawn even when empty, and empty text draws nothing.
        drawString(g, line, x, y, anchor);
    }
}
