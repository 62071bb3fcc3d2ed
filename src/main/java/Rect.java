/*
 * Axis-aligned integer rectangle with a corner-containment test against another rectangle. With
 * GameView.debugDraw set, the test also outlines both rectangles.
 */
import javax.microedition.lcdui.Graphics;

public class Rect {

  public int x;
  public int y;
  public int width;
  public int height;
  /**
   * Always this instance, so the self fields read in overlaps are this rectangle's own.
   */
  public Rect self;

  public Rect(int x, int y, int width, int height) {
    this.x      = x;
    this.y      = y;
    this.width  = width;
    this.height = height;
    this.self   = this;
  }

  /**
   * Returns true if any corner of {@code other} falls inside this rectangle
   * (inset by {@code padding} pixels on each side).
   */
  public boolean overlaps(Rect other, int padding, Graphics g) {
    // g is used only when debugDraw is set, so callers can pass null otherwise.
    if (GameView.debugDraw) {
      g.setColor(255, 255, 0);
      g.drawRect(self.x, self.y, self.width, self.height);
      g.setColor(255, 0, 0);
      g.drawRect(other.x, other.y, other.width, other.height);
    }

    // Padding shrinks this rectangle on every side. With x 10, width 20 and padding 2, the tested
    // span is 12 to 28.
    Point topLeft     = new Point(self.x + padding,               self.y + padding);
    Point topRight    = new Point(self.x + self.width  - padding, self.y + padding);
    Point bottomLeft  = new Point(self.x + padding,               self.y + self.height - padding);
    Point bottomRight = new Point(self.x + self.width - padding,  self.y + self.height - padding);

    Point otherTopLeft     = new Point(other.x,               other.y);
    Point otherTopRight    = new Point(other.x + other.width, other.y);
    Point otherBottomLeft  = new Point(other.x,               other.y + other.height);
    Point otherBottomRight = new Point(other.x + other.width, other.y + other.height);

    // Only this rectangle's top-left and bottom-right bounds are compared, and the comparisons are
    // inclusive, so a corner on the edge counts. Only corners of other are tested, so if other
    // encloses this region without any corner inside it, the result is false.
    if (topLeft.x <= otherTopLeft.x && topLeft.y <= otherTopLeft.y
        && bottomRight.x >= otherTopLeft.x && bottomRight.y >= otherTopLeft.y) {
      return true;
    }
    if (topLeft.x <= otherTopRight.x && topLeft.y <= otherTopRight.y
        && bottomRight.x >= otherTopRight.x && bottomRight.y >= otherTopRight.y) {
      return true;
    }
    if (topLeft.x <= otherBottomLeft.x && topLeft.y <= otherBottomLeft.y
        && bottomRight.x >= otherBottomLeft.x && bottomRight.y >= otherBottomLeft.y) {
      return true;
    }
    if (topLeft.x <= otherBottomRight.x && topLeft.y <= otherBottomRight.y
        && bottomRight.x >= otherBottomRight.x && bottomRight.y >= otherBottomRight.y) {
      return true;
    }
    return false;
  }
}
