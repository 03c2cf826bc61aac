package app.gun;

/**
 * Marks the start of a turn: the first custom event, right after the status event.
 */
public final class TurnStartCondition extends robocode.Condition {

    public TurnStartCondition() {
        super("turnStart", 98);
    }

    /** Fires every turn. */
    @Override
    public final boolean test() {
        return true;
    }
}
