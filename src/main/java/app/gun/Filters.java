package app.gun;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * Live filtered views of iterables.
 */
public final class Filters {

  private Filters() { }

  public static Iterable filter(Iterable source, Predicate predicate) {
    return () -> new Iterator() {
      private final Iterator it = source.iterator();
      private Object next;
      private boolean ready;

      @Override
      public boolean hasNext() {
        while (!ready && it.hasNext()) {
          ready = predicate.test(next = it.next());
        }
        return ready;
      }

      @Override
      public Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        ready = false;
        return next;
      }
    };
  }
}
