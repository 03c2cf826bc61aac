package app.gun;

/**
 * The defaults describe an inactive strategy that never triggers, with safe distance 3.0 and EMPTY
 * state.
 */
public interface GunStrategy {

    default boolean usesFutureWaves() {
        return false;
    }

    default void setTarget(TargetStateHolder target) {

    }

    default double safeDistance(int numRounds) {
        return 3.0;
    }

    default boolean isActive() {
        return false;
    }

    /**
     * An active strategy is the safe mode of fire power and movement.
     */
    default boolean isSafeMode() {
        return isActive();
    }

    default void deactivate() {}

    default void setState(Estimate state) {}

    default Estimate getState() {
        return Estimate.EMPTY;
    }
}
