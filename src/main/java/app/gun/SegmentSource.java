/*
 * Provides a distribution of samples together with its sample count and a refresh step.
 */
package app.gun;

public interface SegmentSource {
    /**
     * A shared instance for places that need a source with no data.
     */
    SegmentSource empty = new EmptySegmentSource();

    int getCount();

    Distribution getSegment();

    boolean update();
}
