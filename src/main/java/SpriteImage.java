/*
 * Wraps a javax.microedition Image that is either decoded from image bytes (a whole array or a
 * slice) or built from ARGB pixels, and reports its size.
 */
import javax.microedition.lcdui.Image;

public final class SpriteImage {
    private Image image = null;
    private static int instanceCount = 0;

    public SpriteImage() {
        instanceCount++;
    }

    public final Image getImage() {
        return this.image;
    }

    SpriteImage(byte[] data) {
        this.image = Image.createImage(data, 0, data.length);
    }

    SpriteImage(byte[] data, int offset, int len) {
        this.image = Image.createImage(data, offset, len);
    }

    public final int getWidth() {
        return this.image.getWidth();
    }

    public final int getHeight() {
        return this.image.getHeight();
    }

    public static SpriteImage fromRgb(int[] rgb, int width, int height, boolean processAlpha) {
        SpriteImage spriteImage = new SpriteImage();
        // createRGBImage reads width × height ints from rgb, so a 4 × 3 image needs at least 12
        // entries.
        Image image = Image.createRGBImage(rgb, width, height, true);
        spriteImage.image = image;
        return spriteImage;
    }
}
