package app.gun;

/**
 * Something stamped with a turn time. Implementors give getTime or time; each default reads the
 * other.
 */
public interface TimeStamped {

  default long getTime() {
    return time();
  }

  default long time() {
    return getTime();
  }

  static boolean sameTime(TimeStamped a, TimeStamped b) {
    return a.getTime() == b.getTime();
  }

  static int hashTime(TimeStamped t) {
    return Long.hashCode(t.getTime());
  }
}
