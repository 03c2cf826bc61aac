/*
 * Keeps one Estimate in the slot at index 0. Both set and get go through store.apply(0), and the
 * slot's value starts as Estimate.EMPTY.
 */
package app.gun;

public final class TargetStateStore implements TargetStateHolder {

    private final Factory store = new IndexedFactory(TargetStateValue::new);

    @Override
    public final void set(Estimate estimate) {
        TargetStateValue slot = (TargetStateValue) store.apply(0);
        slot.value = estimate;
    }

    @Override
    public final Estimate get() {
        TargetStateValue slot = (TargetStateValue) store.apply(0);
        return slot.value;
    }

}
