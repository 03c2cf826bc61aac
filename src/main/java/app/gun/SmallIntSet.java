package app.gun;

import java.util.Arrays;

/**
 * A set of a few ints in insertion order, searched linearly; the capacity grows when needed.
 */
public final class SmallIntSet implements IntSet {

    private int[] values;
    private int size;

    public SmallIntSet(int capacity) {
        values = new int[Math.max(1, capacity)];
    }

    @Override
    public final boolean add(int value) {
        if (contains(value)) {
            return false;
        }
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
        return true;
    }

    @Override
    public final boolean remove(int value) {
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                System.arraycopy(values, i + 1, values, i, --size - i);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean contains(int value) {
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clear() {
        size = 0;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final IntIterator iterator() {
        return new IntIterator() {
            private int next;

            @Override
            public boolean hasNext() {
                return next < size;
            }

            @Override
            public int nextInt() {
                return values[next++];
            }
        };
    }
}
