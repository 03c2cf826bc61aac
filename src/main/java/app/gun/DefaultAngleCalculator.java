package app.gun;

/**
 * Escape angle turning clockwise.
 */
public final class DefaultAngleCalculator implements AngleCalculator {

    private final Arena arena;

    public DefaultAngleCalculator(Arena arena) {
        this.arena = arena;
    }

    @Override
    public final double escapeAngle(double x, double y, double bearing, double distance) {
        return Walls.escapeAngle(arena, x, y, bearing, distance, 1);
    }
}
