package app.gun;

/**
 * A robot's state at a time, with its slot index and energy.
 */
public interface RobotState extends Track, RobotEntry, BulletInfo {

  double getEnergy();

  @Override
  default double energy() {
    return getEnergy();
  }

  @Override
  default Coordinate position() {
    return Track.super.position();
  }

  default int index() {
    return getIndex();
  }
}
