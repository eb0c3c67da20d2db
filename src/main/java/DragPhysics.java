/**
 * Tracks a dragged offset that keeps momentum. press and drag take pointer positions, and drag
 * turns each move into added velocity. step is called repeatedly: it advances the position, damps
 * it back when it passes the allowed range and slows the velocity. The allowed range runs from 0
 * down to -rangeX horizontally and from 0 down to -rangeY vertically.
 */
final class DragPhysics {
    private int posX = 0;
    public int posY = 0;
    public boolean xFree = true;
    private boolean yFree = true;
    private float velX = 0.0f;
    private float velY = 0.0f;
    private float friction = 0.5f;
    private int lastX = 0;
    private int lastY = 0;
    private int minX = 0;
    private int extentY = 1500;
    private int rangeX = this.minX;
    /**
     * Computed once when the fields are set up: 1500 - 183 = 1317, so posY can rest anywhere from
     * -1317 to 0.
     */
    private int rangeY = this.extentY - 183;
    private boolean moving = false;
    private boolean released;

    public DragPhysics(int xStart, int xEnd, int yStart, int yEnd) {
    }

    // Moves by the current velocity, pulls back past the edges and slows down.
    public final void step() {
        // Before release, the motion goes on regardless of speed. After release, a locked axis
        // keeps it going only while the other axis moves faster than 0.3.
        if (this.moving && (!this.released || (this.xFree || Math.abs(this.velY) > 0.3f) && (this.yFree || Math.abs(this.velX) > 0.3f))) {
            this.posX += (int) this.velX;
            this.posY += (int) this.velY;
            // Each step cuts an overshoot by the friction fraction. With friction 0.5, posY 40
            // becomes 40 - 20 = 20. posY -1417, which is 100 below -1317, becomes -1417 + 50 =
            // -1367.
            int topDamp = this.posY - ((int) (this.posY * this.friction));
            int bottomDamp = this.posY - ((int) ((this.rangeY + this.posY) * this.friction));
            int leftDamp = this.posX - ((int) (this.posX * this.friction));
            int rightDamp = this.posX - ((int) ((this.rangeX + this.posX) * this.friction));
            if (this.xFree) {
                this.posX = this.posX > 0 ? leftDamp : this.posX < (-this.rangeX) ? rightDamp : this.posX;
                this.velX *= 0.7f;
            }
            if (this.yFree) {
                this.posY = this.posY > 0 ? topDamp : this.posY < (-this.rangeY) ? bottomDamp : this.posY;
                this.velY *= 0.7f;
            }
        } else {
            this.moving = false;
        }
    }

    public final void press(int x, int y) {
        this.lastX = x;
        this.lastY = y;
        this.released = false;
    }

    public final void drag(int x, int y) {
        // Half of each pointer move is added to the velocity, so a move from y 100 to y 140 adds
        // 20 to velY.
        float dx = (x - this.lastX) * 0.5f;
        float dy = (y - this.lastY) * 0.5f;
        this.lastX = x;
        this.lastY = y;
        this.velX += dx;
        this.velY += dy;
        if ((this.xFree || Math.abs(this.velY) > 0.3f) && (this.yFree || Math.abs(this.velX) > 0.3f)) {
            this.moving = true;
        } else {
            this.moving = false;
        }
    }

    public final void release() {
        this.released = true;
    }

    /**
     * moving and released keep their current values.
     */
    public final void reset() {
        this.posX = 0;
        this.posY = 0;
        this.velX = 0.0f;
        this.velY = 0.0f;
        this.lastX = 0;
        this.lastY = 0;
    }
}
