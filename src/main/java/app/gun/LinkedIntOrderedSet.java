/*
 * Keeps distinct ints as boxed Integers in a LinkedHashSet, whose insertion order is the set's
 * order. A value moves to the end by being removed and then added again.
 */
package app.gun;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * An ordered int set on a linked hash set; addLast moves a held value to the end.
 */
public final class LinkedIntOrderedSet implements IntOrderedSet {

    private final LinkedHashSet<Integer> values = new LinkedHashSet<>();

    @Override
    public final void addLast(int value) {
        // The remove is needed because LinkedHashSet.add leaves an element that is already present
        // at its old place.
        values.remove(value);
        values.add(value);
    }

    @Override
    public final int first() {
        // On an empty set the iterator's next throws NoSuchElementException, which is the
        // behaviour IntOrderedSet.first promises.
        return values.iterator().next();
    }

    @Override
    public final boolean remove(int value) {
        return values.remove(value);
    }

    @Override
    public final void clear() {
        values.clear();
    }

    @Override
    public final int size() {
        return values.size();
    }

    @Override
    public final IntIterator iterator() {
        final Iterator<Integer> iterator = values.iterator();
        return new IntIterator() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public int nextInt() {
                return iterator.next();
            }
        };
    }
}
