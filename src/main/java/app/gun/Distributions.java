/*
 * Holds the shared empty Distribution; the private constructor stops instances being made.
 */
package app.gun;

public final class Distributions {

    /** No samples. */
    public static final Distribution EMPTY = new WeightedDistribution(new double[0], new double[0]);

    private Distributions() {
    }
}
