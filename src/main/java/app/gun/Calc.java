package app.gun;

import java.util.function.IntToDoubleFunction;

/**
 * Small numeric helpers of the gun: bounds, signs, extremes of arrays and field geometry.
 */
public final class Calc {

    private Calc() {
    }

    /** Returns value bounded to [min, max]. */
    public static double clamp(double min, double value, double max) {
        return Math.max(min, Math.min(value, max));
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static double ceil(double value) {
        return Math.ceil(value);
    }

    /** Linear blend from a (t = 0) to b (t = 1). */
    public static double lerp(double a, double b, double t) {
        return a + (b - a) * t;
    }

    public static double minOf(double[] values) {
        double min = Double.POSITIVE_INFINITY;
        for (double value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    /** -1, 0 or 1. */
    public static int sign(double value) {
        return (int) Math.signum(value);
    }

    /** -1 or 1 by the sign of value; fallback when value is zero. */
    public static int signOrDefault(double value, int fallback) {
        return value > 0 ? 1 : value < 0 ? -1 : fallback;
    }

    /** Scales every value in place. */
    public static void multiply(double[] values, double factor) {
        for (int i = 0; i < values.length; i++) {
            values[i] *= factor;
        }
    }

    public static int countPositive(double[] values) {
        int count = 0;
        for (double value : values) {
            if (value > 0) {
                count++;
            }
        }
        return count;
    }

    public static int countNegative(double[] values) {
        int count = 0;
        for (double value : values) {
            if (value < 0) {
                count++;
            }
        }
        return count;
    }

    /** Index of the first largest value. */
    public static int argMax(double[] values) {
        int best = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] > values[best]) {
                best = i;
            }
        }
        return best;
    }

    /** Index of the first smallest value. */
    public static int argMin(double[] values) {
        int best = 0;
        for (int i = 1; i < values.length; i++) {
            if (values[i] < values[best]) {
                best = i;
            }
        }
        return best;
    }

    /** The function's value for each int, in iteration order. */
    public static double[] mapToDouble(IntCollection values, IntToDoubleFunction function) {
        final double[] result = new double[values.size()];
        final IntIterator iterator = values.iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            result[i] = function.applyAsDouble(iterator.nextInt());
        }
        return result;
    }

    public static double distance(BattleEvent from, BattleEvent to) {
        return Math.hypot(to.getX() - from.getX(), to.getY() - from.getY());
    }

    /** Robocode bearing from one point to another: 0 is north, clockwise, in radians. */
    public static double absoluteBearing(BattleEvent from, BattleEvent to) {
        return Math.atan2(to.getX() - from.getX(), to.getY() - from.getY());
    }
}
