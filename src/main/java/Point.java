/**
 * Mutable integer x, y pair used by Rect.overlaps for corners.
 */
public class Point {

  public int x;
  public int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
