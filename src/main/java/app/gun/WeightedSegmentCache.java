/*
 * A TimedCache that builds a weighted distribution from the samples a buffer returns for a query.
 * The supplier provides the query array. valueFn and weightFn read each result's value and base
 * weight, and the WeightFunction gives a factor per result. The weights can be normalized, and
 * samples are dropped when their base weight is zero.
 */
package app.gun;

import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;

public final class WeightedSegmentCache extends TimedCache {
    public static final DefaultWeights defaultWeights;
    private final ToDoubleFunction valueFn;
    private final ToDoubleFunction weightFn;
    private final Supplier supplier;
    private final boolean normalize;
    private final WeightFunction weightFunction;

    public WeightedSegmentCache(final SampleBuffer sampleBuffer, final ToDoubleFunction valueFn, final ToDoubleFunction weightFn, final Supplier supplier) {
        this(sampleBuffer, valueFn, weightFn, supplier, true, WeightedSegmentCache.defaultWeights);
    }

    public WeightedSegmentCache(final SampleBuffer sampleBuffer, final ToDoubleFunction valueFn, final ToDoubleFunction weightFn, final Supplier supplier, final boolean normalize, final WeightFunction weightFunction) {
        super(sampleBuffer);
        this.valueFn = valueFn;
        this.weightFn = weightFn;
        this.supplier = supplier;
        this.normalize = normalize;
        this.weightFunction = weightFunction;
    }

    private static void normalize(final double[] array, final int length) {
        final double sum;
        if ((sum = Clamp.sum(array, length)) != 0.0) {
            final double factor = 1.0 / sum;
            for (int i = 0; i < length; ++i) {
                array[i] *= factor;
            }
        }
    }

    @Override
    protected final Distribution compute() {
        final PointList search;
        final int size;
        // No matches give the empty distribution before any arrays are allocated.
        if ((size = (search = this.buffer.search((double[]) this.supplier.get())).size()) == 0) {
            return Distributions.EMPTY;
        }
        final double[] values = new double[size];
        final double[] weights = new double[size];
        int index = 0;
        int nonZero = 0;
        for (final Object entry : search.values()) {
            values[index] = this.valueFn.applyAsDouble(entry);
            final double weight = this.weightFn.applyAsDouble(entry);
            weights[index] = weight;
            ++index;
            // nonZero counts base weights from weightFn, before the factors are applied.
            if (weight != 0.0) {
                ++nonZero;
            }
        }
        final double[] factors = this.weightFunction.weights(search);
        // The factors must line up one to one with the search results.
        if (size != factors.length) {
            throw new IllegalArgumentException();
        }
        for (int k = 0; k < size; ++k) {
            weights[k] *= factors[k];
        }
        if (this.normalize) {
            // For example, weights 2, 0 and 6 sum to 8 and become 0.25, 0 and 0.75.
            normalize(weights, size);
        }
        if (nonZero != size) {
            // When every base weight is zero, the result is empty.
            if (nonZero == 0) {
                return Distributions.EMPTY;
            }
            // keep only the samples with a non-zero weight
            final double[] keptValues = new double[nonZero];
            final double[] keptWeights = new double[nonZero];
            int kept = 0;
            for (int l = 0; l < size; ++l) {
                final double weight;
                if ((weight = weights[l]) != 0.0) {
                    keptValues[kept] = values[l];
                    keptWeights[kept] = weight;
                    ++kept;
                }
            }
            return new WeightedDistribution(keptValues, keptWeights);
        }
        // With every base weight non-zero, the arrays are used as they are, without copying.
        return new WeightedDistribution(values, weights);
    }

    static {
        defaultWeights = new DefaultWeights();
    }
}
