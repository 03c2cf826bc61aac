package app.gun;

/**
 * Keeps the last capacity states in time order; older ones are overwritten.
 */
public final class RingHistory implements History {

    private final TargetState[] states;
    private int head;
    private int count;

    public RingHistory(int capacity) {
        states = new TargetState[capacity];
    }

    private TargetState get(int i) {
        return states[(head + i) % states.length];
    }

    @Override
    public final void record(TargetState state) {
        if (count == states.length) {
            head = (head + 1) % states.length;
            count--;
        }
        states[(head + count++) % states.length] = state;
    }

    @Override
    public final TargetState at(long time) {
        // Binary search for the last state not after time.
        int lo = 0, hi = count - 1;
        while (lo < hi) {
            int mid = (lo + hi + 1) >>> 1;
            if (get(mid).time <= time) lo = mid; else hi = mid - 1;
        }
        return get(lo);
    }

    @Override
    public final int count() {
        return count;
    }

    @Override
    public final void reset() {
        head = 0;
        count = 0;
    }
}
