package app.gun;

/**
 * Marks the radar phase of a turn, after the move phase.
 */
public final class RadarCondition extends robocode.Condition {

    public RadarCondition() {
        super("radar", 95);
    }

    /** Fires every turn. */
    @Override
    public final boolean test() {
        return true;
    }
}
