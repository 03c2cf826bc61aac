/*
 * Keeps distinct ints in an IntArray: add appends only after a linear search finds no duplicate,
 * and remove shifts later values left so insertion order holds.
 */
package app.gun;

/**
 * A set of a few ints in insertion order, searched linearly; the capacity grows when needed.
 */
public final class SmallIntSet extends IntArray implements IntSet {

    public SmallIntSet(int capacity) {
        // A capacity of zero or less is raised to one.
        super(Math.max(1, capacity));
    }

    @Override
    public final boolean add(int value) {
        if (contains(value)) {
            return false;
        }
        append(value);
        return true;
    }

    @Override
    public final boolean remove(int value) {
        for (int i = 0; i < size; i++) {
            if (values[i] == value) {
                // The pre-decremented size minus i counts the values after i: with size 5 and i 1,
                // three values shift left.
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
        // Values stay in the array; resetting size alone hides them.
        size = 0;
    }
}
