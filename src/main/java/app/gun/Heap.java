package app.gun;

/**
 * A priority queue that also tells its size and the key of its head.
 */
public interface Heap extends PriorityQueue2
{
    double peekKey();

    int size();
}
