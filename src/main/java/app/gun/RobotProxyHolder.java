package app.gun;

/**
 * The robot the parts hold: it outlives the robot objects Robocode makes every round.
 */
public final class RobotProxyHolder {

    public static final RobotApi instance = new RobotProxy();

    private RobotProxyHolder() {
    }
}
