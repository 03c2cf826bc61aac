package app.gun;

/**
 * One tick's movement command: the body turn in radians and the velocity to approach.
 */
public final class Condition
{
    /**
     * Stand still: no turn, velocity 0.
     */
    public static final Condition DEFAULT = new Condition(0, 0);

    /**
     * The command that brakes the robot to a stop.
     */
    public static final Condition INSTANCE = DEFAULT;

    public final double turn;
    public final double velocity;

    public Condition(double turn, double velocity)
    {
        this.turn = turn;
        this.velocity = velocity;
    }

    public static boolean same(Condition a, Condition b)
    {
        return a == b || a != null && b != null && a.turn == b.turn && a.velocity == b.velocity;
    }

    /**
     * Drives the body through the gun's controls: body turn, maximum velocity, and a move far
     * enough in the velocity's direction that only the maximum velocity limits it.
     */
    public final void onGun(Gun gun)
    {
        gun.setBodyTurn(turn);
        gun.setMaxVelocity(Math.abs(velocity));
        gun.setMove(velocity * 1000);
    }
}
