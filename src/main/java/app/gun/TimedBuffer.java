package app.gun;

import java.util.List;

/**
 * Items kept in time order (TimeStamped), looked up by time.
 */
public interface TimedBuffer {

  void add(Object item);

  void clear();

  int size();

  /** The latest item at or before the time; the oldest if all are later, null if empty. */
  Object get(long time);

  /**
   * Binary search of a time-ordered list: the index of an item at that time, else -(insertion
   * point) - 1.
   */
  static int search(List items, long time) {
    int lo = 0;
    int hi = items.size() - 1;
    while (lo <= hi) {
      int mid = (lo + hi) >>> 1;
      long t = ((TimeStamped) items.get(mid)).getTime();
      if (t < time) lo = mid + 1;
      else if (t > time) hi = mid - 1;
      else return mid;
    }
    return -lo - 1;
  }
}
