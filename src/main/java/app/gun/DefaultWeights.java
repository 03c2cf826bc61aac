/*
 * Supplies the standard weighting by passing the point list to WeightCalculator.computeWeights
 * with its flag set to false.
 */
package app.gun;

public final class DefaultWeights implements WeightFunction {
    @Override
    public final double[] weights(final PointList list) {
        return WeightCalculator.computeWeights(list, false);
    }
}
