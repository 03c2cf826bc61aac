/*
 * Static helpers for clamping, signs, comparisons within a tolerance, interpolation, array sums,
 * and Robocode distances and angles. Calc extends this class to reuse them.
 */
package app.gun;

/**
 * Small numeric and geometric helpers. Angles are Robocode's (0 = north, clockwise).
 */
public class Clamp {

  /**
   * The tolerance used by isNear, isNonZero and isPositive: values closer than 1e-6 to a target
   * count as equal to it.
   */
  private static final double EPSILON = 1e-6;

  Clamp() { }

  /**
   * The arguments come in the order min, value, max: clamp(0, 12, 10) gives 10.
   */
  public static double clamp(double min, double value, double max) {
    return Math.max(min, Math.min(value, max));
  }

  public static double min(double a, double b) {
    return Math.min(a, b);
  }

  public static double max(double a, double b) {
    return Math.max(a, b);
  }

  /** The sign of value as -1 or 1; 1 when value is 0. */
  public static double signum(double value) {
    return value < 0 ? -1 : 1;
  }

  /** The sign of value as 1 or -1; previous when value is 0. */
  public static int direction(double value, int previous) {
    return value > 0 ? 1 : value < 0 ? -1 : previous;
  }

  public static boolean isNear(double value, double target) {
    return Math.abs(value - target) < EPSILON;
  }

  public static boolean isNonZero(double value) {
    return !isNear(value, 0);
  }

  public static boolean isPositive(double value) {
    // value must be above the tolerance, so 5e-7 does not count as positive.
    return value > EPSILON;
  }

  public static double lerp(double from, double to, double weight) {
    // A weight of 0 gives from and a weight of 1 gives to; weights outside 0..1 extrapolate, and
    // lerp(2, 4, 0.5) is 3.
    return from + (to - from) * weight;
  }

  public static Point lerpPosition(BattleEvent from, BattleEvent to, double weight) {
    return new Point(lerp(from.getX(), to.getX(), weight), lerp(from.getY(), to.getY(), weight));
  }

  public static double median(double[] values) {
    double[] sorted = values.clone();
    java.util.Arrays.sort(sorted);
    int n = sorted.length;
    // Sorts a copy, so the caller's order is kept; for [3,1,2,4] the middle pair 2 and 3 gives
    // 2.5. An empty array throws.
    return n % 2 == 1 ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2;
  }

  public static double sum(double[] values, int length) {
    double sum = 0;
    // Sums only the first length entries, so a partly filled buffer can be summed.
    for (int i = 0; i < length; i++) sum += values[i];
    return sum;
  }

  public static void scale(double[] values, double factor) {
    for (int i = 0; i < values.length; i++) values[i] *= factor;
  }

  /** The bits of value, for hashing. */
  public static long bits(double value) {
    return Double.doubleToLongBits(value);
  }

  public static double distanceSq(FieldPoint a, FieldPoint b) {
    return distanceSq(a, b.getX(), b.getY());
  }

  public static double distanceSq(FieldPoint a, double x, double y) {
    double dx = x - a.getX();
    double dy = y - a.getY();
    return dx * dx + dy * dy;
  }

  public static double distance(FieldPoint a, FieldPoint b) {
    return Math.sqrt(distanceSq(a, b));
  }

  /** The absolute angle from a to b. */
  public static double angle(FieldPoint a, FieldPoint b) {
    // atan2 takes dx first, so the angle from (0,0) to (0,10) is 0 and to (10,0) is pi/2, which
    // matches Robocode's north-based clockwise bearings.
    return Math.atan2(b.getX() - a.getX(), b.getY() - a.getY());
  }

  /** The point at distance from origin along angle. */
  public static Point project(BattleEvent origin, double angle, double distance) {
    return new Point().project(origin, angle, distance);
  }
}
