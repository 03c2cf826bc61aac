/*
 * Keeps, per robot index, a ring history of target states and the most recent state. store appends
 * to the history and replaces the latest state. valueAt reads the history by time, and last
 * returns the latest state.
 */
package app.gun;

import java.util.function.IntFunction;

public final class SnapshotStore implements SnapshotListener, SnapshotSource {

    private final IntFunction slots;

    public SnapshotStore(Injector injector) {
        slots = ArrayFactory.create(injector, SnapshotSlot::new);
    }

    @Override
    public final void store(Snapshot snapshot, TargetState state) {
        int index = snapshot.getIndex();
        SnapshotSlot slot = (SnapshotSlot) slots.apply(index);
        slot.buffer.record(state);
        slot.lastValue = state;
    }

    @Override
    public final TargetState valueAt(int enemyIndex, long time) {
        SnapshotSlot slot = (SnapshotSlot) slots.apply(enemyIndex);
        History buffer = slot.buffer;
        // An empty history logs a warning and returns TargetState.EMPTY instead of querying the
        // buffer.
        if (buffer.count() == 0) {
            Log.INSTANCE.warn("not found {}", enemyIndex);
            return TargetState.EMPTY;
        }

        return (TargetState) buffer.at(time);
    }

    @Override
    public final TargetState last(int enemyIndex) {
        SnapshotSlot slot = (SnapshotSlot) slots.apply(enemyIndex);
        // Reads only lastValue, so after SnapshotSlot.reset it returns TargetState.EMPTY.
        return slot.lastValue;
    }
}
