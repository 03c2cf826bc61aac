package app.gun;

/**
 * A read-only set of slot indices, such as the robots alive on a turn.
 */
public interface Bits {

  boolean get(int index);

  /** The number of indices in the set. */
  int size();

  default boolean isEmpty() {
    return size() == 0;
  }
}
