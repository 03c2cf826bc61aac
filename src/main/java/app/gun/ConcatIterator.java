/*
 * Chains several iterators into one and drains each before moving to the next.
 */
package app.gun;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Yields every element of each iterator in turn.
 */
public final class ConcatIterator implements Iterator {

    private final Iterator[] parts;
    private int part;

    public ConcatIterator(Iterator[] parts) {
        this.parts = parts;
    }

    @Override
    public final boolean hasNext() {
        // Moves past exhausted parts but stays on the current one, so calling hasNext again never
        // skips an element.
        while (part < parts.length) {
            if (parts[part].hasNext()) {
                return true;
            }
            part++;
        }
        return false;
    }

    @Override
    public final Object next() {
        // The hasNext call also moves past empty parts, so part points at a part with an element
        // before it is read.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return parts[part].next();
    }
}
