package app.gun;

import java.util.AbstractList;
import java.util.List;
import java.util.ListIterator;

/**
 * The last items added, up to the capacity, oldest first; items are added in time order.
 */
public final class RingBuffer implements TimedBuffer {

  private final Object[] items;

  private int start;

  private int count;

  private final List list = new AbstractList() {
    @Override
    public Object get(int index) {
      if (index < 0 || index >= count) throw new IndexOutOfBoundsException("" + index);
      return items[(start + index) % items.length];
    }

    @Override
    public int size() {
      return count;
    }
  };

  public RingBuffer(int capacity) {
    items = new Object[capacity];
  }

  @Override
  public final void add(Object item) {
    if (count < items.length) {
      items[(start + count++) % items.length] = item;
    } else {
      items[start] = item;
      start = (start + 1) % items.length;
    }
  }

  @Override
  public final void clear() {
    java.util.Arrays.fill(items, null);
    start = count = 0;
  }

  @Override
  public final int size() {
    return count;
  }

  @Override
  public final Object get(long time) {
    if (count == 0) return null;
    int i = TimedBuffer.search(list, time);
    return list.get(i >= 0 ? i : Math.max(0, -i - 2));
  }

  /** The items, oldest first, as a live view. */
  public final List list() {
    return list;
  }

  /** Iterates from the item in effect at minTime: the latest at or before it, else the oldest. */
  public final ListIterator listIterator(long minTime) {
    int i = TimedBuffer.search(list, minTime);
    return list.listIterator(i >= 0 ? i : Math.max(0, -i - 2));
  }
}
