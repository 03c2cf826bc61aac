/*
 * A callback that receives one interval as its start and end values.
 */
package app.gun;

@FunctionalInterface
public interface IntervalCollector
{
    void collect(double start, double end);
}
