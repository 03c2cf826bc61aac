/*
 * Maps each point of a list to a weight, one per point in list order.
 */
package app.gun;

public interface WeightFunction {
    double[] weights(final PointList points);
}
