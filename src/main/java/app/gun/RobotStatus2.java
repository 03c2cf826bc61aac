package app.gun;

/**
 * The robot's status as a bullet snapshot stamps it: refreshed, then read for its time.
 */
public interface RobotStatus2 {

    long getTime();

    void update();
}
