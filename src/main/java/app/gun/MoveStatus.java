package app.gun;

/**
 * The robot's movement at one moment: distance and body turn still to go, and the maximum
 * velocity.
 */
public final class MoveStatus {

    public final double distance;
    public final double turn;
    public final double maxVelocity;

    public MoveStatus(double distance, double turn, double maxVelocity) {
        this.distance = distance;
        this.turn = turn;
        this.maxVelocity = maxVelocity;
    }
}
