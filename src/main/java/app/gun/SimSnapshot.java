/*
 * Defines a robot snapshot through four raw accessors and derives from them named views, bounds,
 * equality and hashing; time, heading and velocity simply forward to getTime, getX and getY.
 */
package app.gun;

/**
 * A robot's state at a time: getX is the heading, getY the velocity.
 */
public interface SimSnapshot extends TimeStamped {

  @Override
  long getTime();

  double getX();

  double getY();

  BattleEvent getPosition();

  @Override
  default long time() {
    return getTime();
  }

  default double heading() {
    return getX();
  }

  default double velocity() {
    return getY();
  }

  default Coordinate position() {
    BattleEvent p = getPosition();
    // Reuses the position when it is already a Coordinate, otherwise wraps it in a new Point.
    return p instanceof Coordinate ? (Coordinate) p : new Point(p);
  }

  default Arena getBounds() {
    // Every snapshot reports the shared battlefield held in BotState, not bounds of its own.
    return BotState.battlefield;
  }

  static boolean equal(SimSnapshot a, SimSnapshot b) {
    // Fields are compared with ==, so a NaN field makes two snapshots unequal.
    return a.getTime() == b.getTime() && a.getX() == b.getX() && a.getY() == b.getY()
        && a.getPosition().getX() == b.getPosition().getX()
        && a.getPosition().getY() == b.getPosition().getY();
  }

  static int hash(SimSnapshot s) {
    int h = Long.hashCode(s.getTime());
    h = 31 * h + Double.hashCode(s.getX());
    h = 31 * h + Double.hashCode(s.getY());
    h = 31 * h + Double.hashCode(s.getPosition().getX());
    return 31 * h + Double.hashCode(s.getPosition().getY());
  }
}
