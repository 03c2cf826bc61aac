/*
 * Reports this robot's current turn time, energy, heading, radar heading and velocity from the
 * latest status event. Its position comes from the tracked robot's current snapshot, and its index
 * is always 0.
 */
package app.gun;

import robocode.RobotStatus;
import robocode.StatusEvent;

/**
 * This robot now: its latest status and its latest snapshot (slot 0).
 */
public final class TimeSource implements EventHandler {

  private final TrackedRobot self;

  /**
   * This stays null until the first onStatus call, so every getter that reads the status needs a
   * status event first.
   */
  private RobotStatus status;

  public TimeSource(TrackedRobot self) {
    this.self = self;
  }

  @Override
  public final void onStatus(StatusEvent e) {
    status = e.getStatus();
  }

  public final Snapshot current() {
    return self.getState();
  }

  public final long getTime() {
    return status.getTime();
  }

  public final int getIndex() {
    return 0;
  }

  public final BattleEvent getPosition() {
    return current().getPosition();
  }

  public final double getEnergy() {
    return status.getEnergy();
  }

  public final double getHeading() {
    return status.getHeadingRadians();
  }

  public final double getRadarHeading() {
    return status.getRadarHeadingRadians();
  }

  public final double getVelocity() {
    return status.getVelocity();
  }
}
