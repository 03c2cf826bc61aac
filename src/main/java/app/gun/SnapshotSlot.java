/*
 * A robot's ring history of target states, sized 233, plus the latest state.
 */
package app.gun;

final class SnapshotSlot implements Resettable {

    final History buffer = new RingHistory(233);
    TargetState lastValue;

    @Override
    public final void reset() {
        buffer.reset();
        lastValue = TargetState.EMPTY;
    }
}
