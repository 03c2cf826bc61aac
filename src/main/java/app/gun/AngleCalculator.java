package app.gun;

/**
 * How far an enemy can move around a firing point before a wall stops it.
 */
public interface AngleCalculator {

    /** The angle (radians, at least 0) a point at distance from (x, y) can turn away from bearing. */
    double escapeAngle(double x, double y, double bearing, double distance);
}
