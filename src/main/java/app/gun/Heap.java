package app.gun;

/**
 * A priority queue that also tells its size and the key of its head.
 */
public interface Heap extends PriorityItemQueue
{
    double peekKey();

    int size();
}
