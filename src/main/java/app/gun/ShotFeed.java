/*
 * Event handler, shot source and paintable; the iterator defaults to empty.
 */
package app.gun;

import java.util.Iterator;

public interface ShotFeed extends EventHandler, ShotSource, Paintable {
    @Override
    default Iterator iterator() {
        return Iterables.emptyIterator();
    }
}
