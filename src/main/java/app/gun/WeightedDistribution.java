/*
 * Gives weighted statistics over the values. spread is the weighted standard deviation, best is
 * the value whose window of plus or minus width holds the most weight, and peak is that window's
 * share of all the weight.
 */
package app.gun;

/**
 * Values with weights (WeightedSegmentCache gives them normalized).
 */
public final class WeightedDistribution implements Distribution {

    private final double[] values;
    private final double[] weights;
    private final double total;

    public WeightedDistribution(double[] values, double[] weights) {
        this.values = values;
        this.weights = weights;
        double sum = 0;
        for (double w : weights) sum += w;
        this.total = sum;
    }

    @Override
    public final int size() {
        return values.length;
    }

    @Override
    public final double spread() {
        // A total weight of zero would divide by zero, so spread and peak return 0 instead.
        if (total == 0) return 0;
        double mean = 0, sum = 0;
        for (int i = 0; i < values.length; i++) mean += values[i] * weights[i];
        mean /= total;
        for (int i = 0; i < values.length; i++) sum += (values[i] - mean) * (values[i] - mean) * weights[i];
        return Math.sqrt(sum / total);
    }

    @Override
    public final double peak(double width) {
        return total == 0 ? 0 : weightNear(best(width), width) / total;
    }

    @Override
    public final double best(double width) {
        double best = 0, most = 0;
        for (double center : values) {
            double sum = weightNear(center, width);
            // The strict comparison keeps the earliest center on ties, and best stays 0 if no
            // window holds positive weight. Example: values 1, 2, 5 with weight 1 each and width 1
            // give windows weighing 2, 2 and 1, so best is 1 and peak is 2/3.
            if (sum > most) {
                most = sum;
                best = center;
            }
        }
        return best;
    }

    private double weightNear(double center, double width) {
        double sum = 0;
        for (int i = 0; i < values.length; i++)
            if (Math.abs(values[i] - center) <= width) sum += weights[i];
        return sum;
    }

}
