package app.gun;

/**
 * Weight rules over the distances of a search result.
 */
public final class WeightCalculator {

    private WeightCalculator() {
    }

    /** The number of points, at least min, so it can divide. */
    public static int effectiveCount(PointList list, int min) {
        return Math.max(list.size(), min);
    }

    /** Sum of the first count distances (squared ones if squared), stopping at the list end. */
    public static double sumDistances(PointList list, boolean squared, int count) {
        double sum = 0;
        PointCursor cursor = list.cursor();
        for (int i = 0; i < count && cursor.hasNext(); i++, cursor.advance())
            sum += squared ? cursor.distanceSq() : Math.sqrt(cursor.distanceSq());
        return sum;
    }

    /** Inverse distance: 1 / (1 + d), d the distance or, if squared, the squared distance. */
    public static double[] computeWeights(PointList list, boolean squared) {
        double[] weights = new double[list.size()];
        PointCursor cursor = list.cursor();
        for (int i = 0; cursor.hasNext(); i++, cursor.advance())
            weights[i] = 1 / (1 + (squared ? cursor.distanceSq() : Math.sqrt(cursor.distanceSq())));
        return weights;
    }
}
