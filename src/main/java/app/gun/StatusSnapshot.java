/*
 * Snapshot of one robot at one time: index, time, energy, heading, velocity and a position wrapped
 * in a new Point. getX returns the heading and getY returns the velocity, the same mapping
 * PositionSnapshot uses. It defines no equals or hashCode, so instances compare by identity.
 */
package app.gun;

public final class StatusSnapshot implements Snapshot {

    /**
     * EMPTY has index 0, time -1, energy 100.0 and the position (400,300).
     */
    public static final StatusSnapshot EMPTY = new StatusSnapshot(0, -1L, 100.0, 0, 0, new Point(400, 300));

    private int index;
    private long time;
    private double energy;
    private double heading;
    private double velocity;
    private BattleEvent position;

    public StatusSnapshot(int index, long time, double energy, double heading, double velocity, BattleEvent position) {
        this.index = index;
        this.time = time;
        this.energy = energy;
        this.heading = heading;
        this.velocity = velocity;
        // Wraps the passed position in a new Point instead of keeping the caller's reference.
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
        return energy;
    }

    @Override
    public final double getX() {
        return heading;
    }

    @Override
    public final double getY() {
        return velocity;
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
