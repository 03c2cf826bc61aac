package app.gun;

/**
 * Distances from a point in the arena to its walls.
 */
public final class Walls {

    private Walls() {
    }

    /** Distance to the nearest wall. */
    public static double distance(BattleEvent p, Arena arena) {
        return Math.min(Math.min(p.getX(), arena.width() - p.getX()), Math.min(p.getY(), arena.height() - p.getY()));
    }

    /** Distance along heading (radians, 0 north, clockwise) to the wall it meets. */
    public static double distanceAhead(Coordinate p, double heading, Arena arena) {
        double dx = Math.sin(heading), dy = Math.cos(heading);
        double tx = dx > 0 ? (arena.width() - p.x()) / dx : dx < 0 ? -p.x() / dx : Double.POSITIVE_INFINITY;
        double ty = dy > 0 ? (arena.height() - p.y()) / dy : dy < 0 ? -p.y() / dy : Double.POSITIVE_INFINITY;
        return Math.min(tx, ty);
    }
}
