package app.gun;

import java.util.Collection;
import java.util.LinkedList;

public final class LinkedQueue extends LinkedList implements WaveQueue {
    /**
     * The live queue itself, so readers see later adds and removals.
     */
    public final Collection getAll() {
        return this;
    }
}
