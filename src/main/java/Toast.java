/**
 * A singleton message box drawn at a given position for a set time, with a border that flashes
 * between two colours. setup must run before draw, which uses its font. show starts the timer, and
 * update hides the box once duration milliseconds have passed; a duration of -1 keeps it visible.
 */
final class Toast {

    private static Toast instance = null; // singleton

    private String text = "";
    private boolean visible = false;
    private long startTime = 0;
    private int x;
    private int y;
    private int boxWidth;
    private int boxHeight;
    private long duration = -1;

    private Font font = null;
    private int fillColor = 0xFFFFFFFF;
    private int baseColor = 0xFF00FFFF;
    private int flashColor = 0xFFFF0000; // red

    public static Toast getInstance() {
        if (instance == null) {
            instance = new Toast();
        }
        return instance;
    }

    // initialize
    public void setup(Font font, int tw, int flashColor, int baseColor) {
        this.font = font;
        // After setup the fill colour is 0, whatever the field held before.
        this.fillColor = 0;
        this.baseColor = baseColor;
        this.flashColor = flashColor;
        boxWidth = 239;
        boxHeight = 40;
    }

    public void show(String text, int x, int y, long duration) {
        visible = true;
        startTime = ResourceUtil.currentTimeMillis();
        this.text = text;
        this.duration = duration;
        this.x = x;
        this.y = y;
    }

    public void update() {
        if (visible != true) {
            return;
        }
        if (duration != -1 && ResourceUtil.currentTimeMillis() - startTime >= duration) {
            visible = false;
        }
    }

    public void draw(GraphicsWrapper g) {
        if (visible != true) {
            return;
        }
        g.setColor(fillColor);
        g.fillRectangle(x, y, boxWidth, boxHeight);

        int color = baseColor;
        // The border uses flashColor in the first half of each second since show: 1300 ms elapsed
        // gives 300, which is below 500, so the flash colour is used.
        if ((ResourceUtil.currentTimeMillis() - startTime) % 1000 < 500) {
            color = flashColor;
        }

        g.setColor(color);
        g.drawRectangle(x, y, boxWidth, boxHeight);

        // Text starts at x 5 whatever the box's x, and 4 pixels above the box's vertical middle (y
        // + 16 for the 40-pixel box).
        font.drawWrapped(g, text, 5, y + (boxHeight >> 1) - 4, 235, 0);
    }
}
