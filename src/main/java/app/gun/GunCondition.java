package app.gun;

/**
 * Marks the gun phase of a turn, after the turn start.
 */
public final class GunCondition extends robocode.Condition {

    public GunCondition() {
        super("gun", 97);
    }

    /** Fires every turn. */
    @Override
    public final boolean test() {
        return true;
    }
}
