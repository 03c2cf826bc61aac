/*
 * Record of one robot at one moment: time, heading, velocity and position. getX returns the
 * heading and getY returns the velocity, matching how the SimSnapshot constructor reads them.
 * equals accepts any StateRecord and defers to SimSnapshot.equal, and hashCode comes from
 * SimSnapshot.hash.
 */
package app.gun;

public final class PositionSnapshot implements StateRecord {

    /**
     * EMPTY uses time -1 and the position (400,300).
     */
    public static final PositionSnapshot EMPTY = new PositionSnapshot(-1L, 0, 0, new Point(400, 300));

    private long time;
    private double heading;
    private double velocity;
    private BattleEvent position;

    private PositionSnapshot(long time, double heading, double velocity, BattleEvent position) {
        this.time = time;
        this.heading = heading;
        this.velocity = velocity;
        // Wraps the position in a new Point instead of keeping the passed reference.
        this.position = new Point(position);
    }

    public PositionSnapshot(SimSnapshot s) {
        this(s.getTime(), s.getX(), s.getY(), s.getPosition());
    }

    @Override
    public final long getTime() {
        return time;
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
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Any StateRecord is compared this way, not only a PositionSnapshot.
        return (obj instanceof StateRecord) && SimSnapshot.equal(this, (StateRecord) obj);
    }

    @Override
    public final int hashCode() {
        return SimSnapshot.hash(this);
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(this, null);
    }

}
