package app.gun;

/**
 * Escape angle turning counter-clockwise.
 */
public final class ReverseAngleCalculator implements AngleCalculator {

    private final Arena arena;

    public ReverseAngleCalculator(Arena arena) {
        this.arena = arena;
    }

    @Override
    public final double escapeAngle(double x, double y, double bearing, double distance) {
        return Walls.escapeAngle(arena, x, y, bearing, distance, -1);
    }
}
