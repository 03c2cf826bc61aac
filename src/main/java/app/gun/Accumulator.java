/*
 * Holds a weighted running mean and its total weight, kept per wave index.
 */
package app.gun;

final class Accumulator implements Resettable {

    double mean = 250000;
    double weight = 0;

    @Override
    public final void reset() {

    }
}
