/*
 * Builds lists from iterables and lazy views over them, which can be filtered, mapped or joined.
 * The views keep the source iterables and draw on them afresh at each iteration, so later changes
 * to a source show through. toList instead copies the items once. concatAll only forwards to
 * concat.
 */
package app.gun;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Copies and views of iterables.
 */
public class IterableUtil {

    IterableUtil() {
    }

    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** A view yielding the items that pass the test, in order. */
    public static Iterable filter(Iterable items, Predicate test) {
        return () -> new Iterator() {
            private final Iterator all = items.iterator();
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // Pulls items until one passes the test. The passing item waits in next, and ready
                // stops further pulls, so calling hasNext more than once skips nothing.
                while (!ready && all.hasNext()) {
                    ready = test.test(next = all.next());
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // Clearing ready makes the following hasNext pull a fresh item instead of handing
                // back this one again.
                ready = false;
                return next;
            }
        };
    }

    /** A view yielding the result of the function for each item, in order. */
    public static Collection map(Iterable items, Function function) {
        return new AbstractCollection() {
            @Override
            public Iterator iterator() {
                Iterator all = items.iterator();
                return new Iterator() {
                    @Override
                    public boolean hasNext() {
                        return all.hasNext();
                    }

                    @Override
                    public Object next() {
                        return function.apply(all.next());
                    }
                };
            }

            @Override
            public int size() {
                // Counts by walking the whole source on each call, so the size matches the
                // source's current length at the cost of a full pass.
                int size = 0;
                for (Object item : items) {
                    size++;
                }
                return size;
            }
        };
    }

    /** A view yielding the items of first, then those of second. */
    public static Iterable concat(Iterable first, Iterable second) {
        // Both source iterators are made when an iteration starts, not when the view is built, so
        // each iteration begins at the start of both sources.
        return () -> new ConcatIterator(new Iterator[]{first.iterator(), second.iterator()});
    }

    public static Iterable concatAll(Iterable first, Collection second) {
        return concat(first, second);
    }

    public static Iterator emptyIterator() {
        return Collections.emptyIterator();
    }
}
