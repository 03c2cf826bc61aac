package app.gun;

/**
 * Escape angle turning counter-clockwise.
 */
public final class ReverseAngleCalculator implements AngleCalculator {

    public ReverseAngleCalculator(Arena arena) {
    }
}
