/**
 * Holds a width and height; the four-argument constructor stores only those two and ignores x and
 * y.
 */
public final class Size {

    public int width;
    public int height;

    public Size() {
        width = 0;
        height = 0;
    }

    public Size(int x, int y, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
