package app.gun;

/**
 * Heap whose head has the highest key.
 */
public final class MaxHeap extends BinaryHeapQueue
{
    public MaxHeap()
    {
        super(-1);
    }
}
