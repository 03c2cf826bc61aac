package app.gun;

/**
 * Follows one wave across the robot: the angles from the wave origin that the robot covers while
 * the wave passes.
 */
public interface WaveState
{
    /**
     * Takes the wave radius at the end and at the start of a tick and the robot's position; true
     * once the wave has passed the robot.
     */
    boolean update(double outerRadius, double innerRadius, BattleEvent position);

    WaveState copy();

    double startAngle();

    double endAngle();

    double leftAngle();

    double rightAngle();

    boolean hasPoint();

    Point point();
}
