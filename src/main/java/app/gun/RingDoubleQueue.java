/*
 * Values sit in one array read circularly from head, and size counts them, so a full ring and an
 * empty one are told apart without a spare slot.
 */
package app.gun;

/**
 * Fixed-capacity ring of doubles. When full, append drops the oldest value if overwrite is set,
 * otherwise it refuses the value.
 */
public final class RingDoubleQueue implements DoubleQueue {

    private final double[] values;
    private final boolean overwrite;
    private int head;
    private int size;

    public RingDoubleQueue(int capacity, boolean overwrite) {
        this.values = new double[capacity];
        this.overwrite = overwrite;
    }

    @Override
    public final boolean append(double value) {
        if (size == values.length) {
            if (!overwrite) return false;
            removeOldest();
        }
        // Writes just past the newest value, wrapping: with capacity 4, head 3 and size 2 the slot
        // is (3 + 2) % 4 = 1.
        values[(head + size++) % values.length] = value;
        return true;
    }

    @Override
    public final double removeOldest() {
        // Callers must check size first, since an empty ring has no oldest value.
        if (size == 0) throw new IllegalStateException();
        double value = values[head];
        head = (head + 1) % values.length;
        size--;
        return value;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final void reset() {
        // Old values stay in the array until later appends write over them.
        head = 0;
        size = 0;
    }
}
