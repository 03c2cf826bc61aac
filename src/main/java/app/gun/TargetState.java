package app.gun;

/**
 * An enemy's movement at one scan, as GunWaveTracker measures it: changes are per tick.
 */
public final class TargetState implements TimeStamped {

    /** Before any scan: time -1, standing still, direction 1. */
    public static final TargetState EMPTY =
            new TargetState(-1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);

    public final long time;
    public final double x;
    public final double y;
    public final double heading;
    public final double velocity;
    public final double acceleration;
    public final double turn;
    /** Ticks since the last deceleration. */
    public final long accelerationRun;
    /** Ticks moving in the current direction. */
    public final long directionRun;
    public final double wallDistance;
    public final double wallAhead;
    public final int sentries;
    /** 1 forward, -1 backward. */
    public final int direction;
    /** Distance from the position 10 ticks earlier. */
    public final double moved;

    public TargetState(long time, double x, double y, double heading, double velocity,
                       double acceleration, double turn, long accelerationRun, long directionRun,
                       double wallDistance, double wallAhead, int sentries, int direction,
                       double moved) {
        this.time = time;
        this.x = x;
        this.y = y;
        this.heading = heading;
        this.velocity = velocity;
        this.acceleration = acceleration;
        this.turn = turn;
        this.accelerationRun = accelerationRun;
        this.directionRun = directionRun;
        this.wallDistance = wallDistance;
        this.wallAhead = wallAhead;
        this.sentries = sentries;
        this.direction = direction;
        this.moved = moved;
    }

    @Override
    public final long time() {
        return time;
    }
}
