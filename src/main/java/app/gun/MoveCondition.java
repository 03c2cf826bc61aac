package app.gun;

/**
 * Marks the move phase of a turn, after the gun phase.
 */
public final class MoveCondition extends robocode.Condition {

    public MoveCondition() {
        super("move", 96);
    }

    /** Fires every turn. */
    @Override
    public final boolean test() {
        return true;
    }
}
