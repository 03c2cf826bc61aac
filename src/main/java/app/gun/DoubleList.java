/*
 * A growable list of doubles whose backing array is public, so ArcIntervals reads start and end
 * pairs straight from values up to size.
 */
package app.gun;

import java.util.Arrays;

/**
 * Growable list of doubles; values is the backing array, valid up to size.
 */
public final class DoubleList implements DoubleSequence
{
    public double[] values;
    private int size;

    public DoubleList(int capacity)
    {
        // The capacity is at least 2, so one start and end pair always fits.
        this.values = new double[Math.max(2, capacity)];
    }

    /**
     * Makes room for one more pair.
     */
    public final void reserve()
    {
        if(size + 2 > values.length)
        {
            // Grows to at least size + 2 and usually doubles, so a full array of 4 becomes 8.
            values = Arrays.copyOf(values, Math.max(size + 2, values.length * 2));
        }
    }

    public final void add(double value)
    {
        // Grows only when full, and does so through reserve.
        if(size == values.length)
        {
            reserve();
        }
        values[size++] = value;
    }

    @Override
    public final void append(double value)
    {
        add(value);
    }

    @Override
    public final double get(int index)
    {
        return values[index];
    }

    public final int size()
    {
        return size;
    }

    @Override
    public final void sort()
    {
        // Sorts only the live prefix and leaves the slots past size untouched.
        Arrays.sort(values, 0, size);
    }
}
