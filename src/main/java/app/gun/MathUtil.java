package app.gun;

/**
 * Angle normalisation and the maths functions the code uses.
 */
public final class MathUtil {

  private static final double TWO_PI = 2 * Math.PI;

  private MathUtil() { }

  /** The angle in [-PI, PI). */
  public static double normalRelative(double angle) {
    return normalAbsolute(angle + Math.PI) - Math.PI;
  }

  /** The angle in [0, 2 PI). */
  public static double normalAbsolute(double angle) {
    double a = angle % TWO_PI;
    return a < 0 ? a + TWO_PI : a;
  }

  public static double sin(double angle) {
    return Math.sin(angle);
  }

  public static double cos(double angle) {
    return Math.cos(angle);
  }

  public static double asin(double value) {
    return Math.asin(value);
  }

  public static double exp(double value) {
    return Math.exp(value);
  }
}
