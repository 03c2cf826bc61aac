package app.gun;

/**
 * Queue of items by priority; peek and pop give the item of the lowest priority.
 */
public interface PriorityItemQueue
{
    boolean isEmpty();

    Object peek();

    void pop();

    void push(Object item, double priority);
}
