/*
 * A priority queue kept as a binary min-heap over two parallel arrays. Each key is stored as the
 * priority times sign, so a sign of -1 puts the highest priority at the head. push sifts the new
 * entry up, pop moves the last entry to the root and sifts it down, and peekKey multiplies by sign
 * again to return the caller's priority.
 */
package app.gun;

import java.util.Arrays;

/**
 * Binary heap over parallel item and key arrays; the head has the lowest key times the sign.
 */
public class BinaryHeapQueue implements Heap
{
    private final double sign;
    private Object[] items = new Object[16];
    private double[] keys = new double[16];
    private int size;

    public BinaryHeapQueue()
    {
        this(1);
    }

    /**
     * Package-private, so outside code gets only the ascending order of sign 1.
     */
    BinaryHeapQueue(double sign)
    {
        this.sign = sign;
    }

    @Override
    public final boolean isEmpty()
    {
        return size == 0;
    }

    @Override
    public final int size()
    {
        return size;
    }

    @Override
    public final Object peek()
    {
        return items[0];
    }

    @Override
    public final double peekKey()
    {
        return keys[0] * sign;
    }

    @Override
    public final void push(Object item, double priority)
    {
        // Both arrays double together, so they stay the same length; with the starting capacity of
        // 16, the 17th push grows them to 32.
        if(size == items.length)
        {
            items = Arrays.copyOf(items, size * 2);
            keys = Arrays.copyOf(keys, size * 2);
        }
        int i = size++;
        final double key = priority * sign;
        // Sift up: parents with a larger key move down.
        while(i > 0 && keys[(i - 1) / 2] > key)
        {
            items[i] = items[(i - 1) / 2];
            keys[i] = keys[(i - 1) / 2];
            i = (i - 1) / 2;
        }
        items[i] = item;
        keys[i] = key;
    }

    @Override
    public final void pop()
    {
        // The heap must not be empty here.
        final Object item = items[--size];
        final double key = keys[size];
        items[size] = null;
        int i = 0;
        // Sift down the last entry from the root.
        while(2 * i + 1 < size)
        {
            int child = 2 * i + 1;
            if(child + 1 < size && keys[child + 1] < keys[child])
            {
                child++;
            }
            // On a tie the moved entry stays above the child, so it does not sink further.
            if(keys[child] >= key)
            {
                break;
            }
            items[i] = items[child];
            keys[i] = keys[child];
            i = child;
        }
        // After the only entry is popped, nothing is written back, so that slot stays null.
        if(size > 0)
        {
            items[i] = item;
            keys[i] = key;
        }
    }
}
