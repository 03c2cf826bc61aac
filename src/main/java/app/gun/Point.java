/*
 * Holds mutable x and y. The operations change them in place and return nothing, except project,
 * which returns this so calls can be chained.
 */
package app.gun;

/**
 * Mutable point; angles are Robocode's (0 = north, clockwise).
 */
public final class Point implements Coordinate {

  public double x;

  public double y;

  public Point() { }

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public Point(BattleEvent p) {
    this(p.getX(), p.getY());
  }

  @Override
  public final double getX() {
    return x;
  }

  @Override
  public final double getY() {
    return y;
  }

  public final void moveTo(BattleEvent p) {
    x = p.getX();
    y = p.getY();
  }

  public final void add(BattleEvent p) {
    x += p.getX();
    y += p.getY();
  }

  public final void sub(BattleEvent p) {
    x -= p.getX();
    y -= p.getY();
  }

  public final void negate() {
    x = -x;
    y = -y;
  }

  /**
   * Moves to the point at the given distance from origin along the angle.
   */
  public final Point project(BattleEvent origin, double angle, double distance) {
    // Robocode angles put the sine on x and the cosine on y. From (0, 0) at distance 10, angle 0
    // gives (0, 10) and PI/2 gives about (10, 0).
    x = origin.getX() + Math.sin(angle) * distance;
    y = origin.getY() + Math.cos(angle) * distance;
    return this;
  }

  @Override
  public final String toString() {
    return "(" + x + ", " + y + ")";
  }
}
