/*
 * Stores ints in order in an array that subclasses fill through append; iterators read the live
 * array and size, so values appended during a walk are also seen.
 */
package app.gun;

import java.util.Arrays;

/**
 * Ints in insertion order in an array that doubles when full.
 */
public abstract class IntArray implements IntCollection {

    protected int[] values;
    protected int size;

    protected IntArray(int capacity) {
        values = new int[capacity];
    }

    protected final void append(int value) {
        if (size == values.length) {
            // Example: with 8 slots full, the ninth append copies the values into an array of 16.
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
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
