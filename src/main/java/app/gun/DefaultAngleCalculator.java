package app.gun;

/**
 * Escape angle turning clockwise.
 */
public final class DefaultAngleCalculator implements AngleCalculator {

    public DefaultAngleCalculator(Arena arena) {
    }
}
