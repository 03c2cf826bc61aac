/*
 * Collects double values and exposes the collected result through get.
 */
package app.gun;

public interface SampleAccumulator {
    Object get();

    void add(final double value);
}
