/*
 * A battle point with the short accessors x() and y(), which read getX and getY.
 */
package app.gun;

/**
 * A robot's position.
 */
public interface Coordinate extends BattleEvent {

  default double x() {
    return getX();
  }

  default double y() {
    return getY();
  }
}
