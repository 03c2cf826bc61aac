package app.gun;

/**
 * Our simulated shot at an enemy bullet: the aim angle and how safely it intercepts.
 */
public final class SimulatedShot {
    private final double angle;
    private final double value;

    SimulatedShot(double angle, double value) {
        this.angle = angle;
        this.value = value;
    }

    public final double getAngle() {
        return angle;
    }

    public final double getValue() {
        return value;
    }
}
