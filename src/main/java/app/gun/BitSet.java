/*
 * Wraps java.util.BitSet to serve as the Bits, IndexSet and HitSet interfaces. create fills or
 * clears the range 0 to count - 1 and keeps a copy of it in initial. cursor walks the set bits in
 * ascending order and can clear the current one.
 */
package app.gun;

/**
 * A set of small non-negative ints that grows as needed.
 */
public final class BitSet implements Bits, IndexSet, HitSet {

  private final java.util.BitSet bits;

  /** The bits this set was created with. */
  public Bits initial;

  public BitSet(int capacity) {
    bits = new java.util.BitSet(capacity);
  }

  public BitSet(Bits other) {
    this(0);
    assign(other);
  }

  /** A set of 0 to count - 1, all set or all clear. */
  public static BitSet create(int count, boolean set) {
    BitSet result = new BitSet(count);
    result.bits.set(0, count, set);
    // initial is a separate copy, so later set and clear calls leave it unchanged.
    result.initial = new BitSet(result);
    return result;
  }

  public final void assign(Bits other) {
    bits.clear();
    // Replaces this set's contents with other's bits; other must be this BitSet class, or the cast
    // throws.
    bits.or(((BitSet) other).bits);
  }

  @Override
  public final boolean get(int index) {
    return bits.get(index);
  }

  @Override
  public final void set(int index) {
    bits.set(index);
  }

  public final void clear(int index) {
    bits.clear(index);
  }

  @Override
  public final int size() {
    // Counts set bits, not capacity: create(10, false) has size 0.
    return bits.cardinality();
  }

  @Override
  public final IndexCursor cursor() {
    return new IndexCursor() {
      private int index = -1;

      @Override
      public boolean hasNext() {
        // hasNext itself moves to the next set bit, so two calls in a row skip one; index() is
        // valid only after hasNext returns true.
        return (index = bits.nextSetBit(index + 1)) >= 0;
      }

      @Override
      public int index() {
        return index;
      }

      @Override
      public void remove() {
        bits.clear(index);
      }
    };
  }

  @Override
  public final String toString() {
    return bits.toString();
  }
}
