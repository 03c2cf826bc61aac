/*
 * Derives a robot's time, coordinates, position and energy from its latest snapshot, so an
 * implementor supplies only getState and index.
 */
package app.gun;

/**
 * A robot whose state is its latest snapshot.
 */
public interface Tracked extends RobotState {

  Snapshot getState();

  @Override
  default long getTime() {
    return getState().getTime();
  }

  @Override
  default double getX() {
    return getState().getX();
  }

  @Override
  default double getY() {
    return getState().getY();
  }

  @Override
  default BattleEvent getPosition() {
    return getState().getPosition();
  }

  @Override
  default double getEnergy() {
    return getState().getEnergy();
  }

  @Override
  default int getIndex() {
    return index();
  }
}
