package app.gun;

final class TargetStateValue {

    /**
     * Starts as EMPTY so get returns a usable value before the first set.
     */
    Estimate value = Estimate.EMPTY;

    /** Made by the store's factory, which passes the slot index. */
    TargetStateValue(int index) {
    }
}
