/*
 * Forwards drawing and clip calls to one Graphics held by reference, which setGraphics must supply
 * before any other call. The anchor constants mirror the Graphics values so callers can combine
 * them with a bitwise or.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class GraphicsWrapper {

   public static int ANCHOR_HCENTER = Graphics.HCENTER;
   public static int ANCHOR_VCENTER = Graphics.VCENTER;
   public static int ANCHOR_LEFT = Graphics.LEFT;
   public static int ANCHOR_RIGHT = Graphics.RIGHT;
   public static int ANCHOR_TOP = Graphics.TOP;
   public static int ANCHOR_BOTTOM = Graphics.BOTTOM;
   /**
    * Null until setGraphics; each call draws on whatever Graphics was set last.
    */
   private Graphics graphics = null;


   public final void setGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   public final void setClip(int x, int y, int width, int height) {
      this.graphics.setClip(x, y, width, height);
   }

   public final void setColor(int color) {
      this.graphics.setColor(color);
   }

   public final void fillRectangle(int x, int y, int width, int height) {
      this.graphics.fillRect(x, y, width, height);
   }

   public final void drawRectangle(int x, int y, int width, int height) {
      this.graphics.drawRect(x, y, width, height);
   }

   public final void drawImage(SpriteImage image, int x, int y, int anchor) {
      // Draws the Image held by the SpriteImage; the anchor is the Graphics anchor bit mask.
      this.graphics.drawImage(image.getImage(), x, y, anchor);
   }

   // the transform and anchor arguments are ignored: the region is always drawn mirrored with anchor 0
   public final void drawImageRegion(SpriteImage image, int srcX, int srcY, int width, int height, int transform, int x, int y, int anchor) {
      this.graphics.drawRegion(image.getImage(), srcX, srcY, width, height, Sprite.TRANS_MIRROR, x, y, 0);
   }

   /**
    * The clip getters read back the current clip of the held Graphics, for example after setClip.
    */
   public final int getClipX() {
      return this.graphics.getClipX();
   }

   public final int getClipY() {
      return this.graphics.getClipY();
   }

   public final int getClipWidth() {
      return this.graphics.getClipWidth();
   }

   public final int getClipHeight() {
      return this.graphics.getClipHeight();
   }
}
