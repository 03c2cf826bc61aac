/*
 * Holds a forward and a backward LinkedQueue, a closed flag, a dirty flag and a last tick that
 * starts at -1; combinedIterator walks both queues through one ConcatIterator, with forward listed
 * first.
 */
package app.gun;

import java.util.Iterator;

public final class DualQueue
{
    public final LinkedQueue forward = new LinkedQueue();
    final LinkedQueue backward = new LinkedQueue();
    boolean closed = false;
    boolean dirty = false;
    long lastTick = -1L;

    DualQueue()
    {
    }

    final Iterator combinedIterator()
    {
        Iterator[] parts = new Iterator[]{this.forward.iterator(), this.backward.iterator()};
        return new ConcatIterator(parts);
    }
}
