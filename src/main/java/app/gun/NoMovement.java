package app.gun;

/**
 * The movement that does nothing; the shield then moves the robot itself.
 */
public final class NoMovement implements Component {

    public static final NoMovement INSTANCE = new NoMovement();

    private NoMovement() {
    }
}
