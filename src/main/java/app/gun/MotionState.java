package app.gun;

/**
 * A timed position given by time, heading, velocity and position.
 */
public interface MotionState extends TimedPosition {

  @Override
  long time();

  @Override
  double heading();

  @Override
  double velocity();

  @Override
  Coordinate position();

  @Override
  default long getTime() {
    return time();
  }

  @Override
  default double getX() {
    return heading();
  }

  @Override
  default double getY() {
    return velocity();
  }

  @Override
  default BattleEvent getPosition() {
    return position();
  }
}
