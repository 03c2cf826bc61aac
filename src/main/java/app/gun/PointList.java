/*
 * Wraps the search's parallel arrays: index i of values goes with index i of distancesSq. The
 * arrays are kept as given, not copied.
 */
package app.gun;

import java.util.Arrays;
import java.util.List;

/**
 * Search result: values with their squared distances to the searched point, nearest first.
 */
public final class PointList {

    private final Object[] values;
    private final double[] distancesSq;

    PointList(Object[] values, double[] distancesSq) {
        this.values = values;
        this.distancesSq = distancesSq;
    }

    public final int size() {
        return values.length;
    }

    public final List values() {
        // Arrays.asList gives a fixed-size list backed by the array, so set writes through and add
        // throws.
        return Arrays.asList(values);
    }

    public final PointCursor cursor() {
        return new PointCursor() {
            private int i;

            @Override
            public boolean hasNext() {
                return i < values.length;
            }

            @Override
            public double distanceSq() {
                // Valid only while hasNext is true. Past the end, the array read throws
                // ArrayIndexOutOfBoundsException.
                return distancesSq[i];
            }

            @Override
            public void advance() {
                i++;
            }
        };
    }
}
