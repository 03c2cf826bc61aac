package app.gun;

/**
 * Marks the end of a turn's events: the lowest priority, after every other event but death.
 */
public final class TurnEndCondition extends robocode.Condition {

    public TurnEndCondition() {
        super("turnEnd", 0);
    }

    /** Fires every turn. */
    @Override
    public final boolean test() {
        return true;
    }
}
