package app.gun;

/**
 * A set of angular intervals.
 */
public interface Intervals
{
    boolean isEmpty();

    IntervalCursor cursor();

    /**
     * Hands each interval's start and end angle to the collector.
     */
    void forEach(IntervalCollector collector);
}
