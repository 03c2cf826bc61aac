package app.gun;

import robocode.ScannedRobotEvent;

/**
 * Gets each scan with the slot index of the scanned robot.
 */
public interface ScanListener extends Listener {

    void onScannedRobot(int slot, ScannedRobotEvent e);
}
