/*
 * Combines a timed position with robot state; StatusSnapshot implements it.
 */
package app.gun;

public interface Snapshot extends TimedPosition, RobotState {
}
