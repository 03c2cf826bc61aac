package app.gun;

import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;

/**
 * Gives each robot a slot when it is first scanned or dies unseen.
 */
public final class NameCollector implements EventHandler {

  private final NameIndex names;

  public NameCollector(NameIndex names) {
    this.names = names;
  }

  @Override
  public final void onScannedRobot(ScannedRobotEvent e) {
    names.indexOf(e.getName());
  }

  @Override
  public final void onRobotDeath(RobotDeathEvent e) {
    names.indexOf(e.getName());
  }
}
