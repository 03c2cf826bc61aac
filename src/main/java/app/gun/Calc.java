package app.gun;

import java.util.function.IntToDoubleFunction;

/**
 * Small numeric helpers of the gun: signs and extremes of arrays, beside Clamp's bounds and geometry.
 */
public final class Calc extends Clamp {

    private Calc() {
    }

    public static double ceil(double value) {
        return Math.ceil(value);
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
        return direction(value, fallback);
    }

    /** Scales every value in place. */
    public static void multiply(double[] values, double factor) {
        scale(values, factor);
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

    /** Robocode bearing from one point to another: 0 is north, clockwise, in radians. */
    public static double absoluteBearing(BattleEvent from, BattleEvent to) {
        return angle(from, to);
    }
}
