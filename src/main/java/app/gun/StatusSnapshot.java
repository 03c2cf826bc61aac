package app.gun;

/**
 * Has no equals or hashCode, so instances compare by identity.
 */
public final class StatusSnapshot implements Snapshot {

    /**
     * EMPTY has index 0, time -1, energy 100.0 and the position (400,300).
     */
    public static final StatusSnapshot EMPTY = new StatusSnapshot(0, -1L, 100.0, 0, 0, new Point(400, 300));

    private int index;
    private long time;
    private double velocity;
    private double x;
    private double y;
    private BattleEvent position;

    public StatusSnapshot(int enemyIndex, long time, double velocity, double x, double y, BattleEvent position) {
        this.index = enemyIndex;
        this.time = time;
        this.velocity = velocity;
        this.x = x;
        this.y = y;
        // Keeps its own Point rather than holding the caller's object.
        this.position = new Point(position);
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getEnergy() {
        return velocity;
    }

    @Override
    public final double getX() {
        return x;
    }

    @Override
    public final double getY() {
        return y;
    }

    @Override
    public final BattleEvent getPosition() {
        return position;
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(this, null);
    }
}
