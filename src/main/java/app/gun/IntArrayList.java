package app.gun;

import java.util.Arrays;

/**
 * A growable list of ints backed by an array.
 */
public final class IntArrayList implements MutableIntList {

    private int[] values = new int[8];
    private int size;

    @Override
    public final void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    @Override
    public final int getInt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return values[index];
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
                return getInt(next++);
            }
        };
    }
}
