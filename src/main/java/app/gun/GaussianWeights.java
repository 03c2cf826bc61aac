/*
 * Weights each point of a list by how its distance compares with the mean distance. Points nearer
 * than the mean get more weight, and the weights are scaled to sum to one.
 */
package app.gun;

public final class GaussianWeights implements WeightFunction {
    @Override
    public final double[] weights(final PointList list) {
        final int count = WeightCalculator.effectiveCount(list, 1);
        // The mean comes from dividing the sumDistances result by effectiveCount.
        final double mean = WeightCalculator.sumDistances(list, false, count) / count;
        final double[] weights = new double[list.size()];
        double total = 0.0;
        int i = 0;
        final PointCursor cursor = list.cursor();
        while (cursor.hasNext()) {
            // For example, with mean 2.0, a point at distance 2.0 gets exp(0) = 1.0 and one at 2.5
            // gets exp(-2) ≈ 0.135.
            final double weight = MathUtil.exp(-4.0 * (Math.sqrt(cursor.distanceSq()) - mean));
            weights[i] = weight;
            total += weight;
            cursor.advance();
            ++i;
        }
        // An all-zero total is left unscaled to avoid dividing by zero.
        if (total != 0.0) {
            Clamp.scale(weights, 1.0 / total);
        }
        return weights;
    }
}
