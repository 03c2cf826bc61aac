package app.gun;

/**
 * Distances from a point in the arena to its walls.
 */
public final class Walls {

    private Walls() {
    }

    /** Distance to the nearest wall. */
    public static double distance(Coordinate p, Arena arena) {
        return Math.min(Math.min(p.x(), arena.width() - p.x()), Math.min(p.y(), arena.height() - p.y()));
    }

    /** Distance along heading (radians, 0 north, clockwise) to the wall it meets. */
    public static double distanceAhead(Coordinate p, double heading, Arena arena) {
        double dx = Math.sin(heading), dy = Math.cos(heading);
        double tx = dx > 0 ? (arena.width() - p.x()) / dx : dx < 0 ? -p.x() / dx : Double.POSITIVE_INFINITY;
        double ty = dy > 0 ? (arena.height() - p.y()) / dy : dy < 0 ? -p.y() / dy : Double.POSITIVE_INFINITY;
        return Math.min(tx, ty);
    }

    /**
     * The angle (radians, at least 0) that a point at distance from (x, y) can turn from bearing
     * in direction sign (1 clockwise, -1 counter-clockwise) and stay 18 from every wall.
     */
    static double escapeAngle(Arena arena, double x, double y, double bearing, double distance, int sign) {
        double angle = 0;
        for (double a = 0.01; a <= Math.PI / 2; a += 0.01) {
            double px = x + Math.sin(bearing + sign * a) * distance;
            double py = y + Math.cos(bearing + sign * a) * distance;
            if (px < 18 || py < 18 || px > arena.width() - 18 || py > arena.height() - 18) break;
            angle = a;
        }
        return angle;
    }
}
