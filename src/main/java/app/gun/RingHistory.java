package app.gun;

/**
 * Keeps the last capacity states in time order; older ones are overwritten.
 */
public final class RingHistory implements History {

    private final RingBuffer states;

    public RingHistory(int capacity) {
        states = new RingBuffer(capacity);
    }

    @Override
    public final void record(TargetState state) {
        states.add(state);
    }

    @Override
    public final TargetState at(long time) {
        return (TargetState) states.get(time);
    }

    @Override
    public final int count() {
        return states.size();
    }

    @Override
    public final void reset() {
        states.clear();
    }
}
