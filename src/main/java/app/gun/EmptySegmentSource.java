/*
 * Null-object segment source with no samples, the EMPTY distribution, and an update that never
 * reports a change.
 */
package app.gun;

final class EmptySegmentSource implements SegmentSource {
    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final Distribution getSegment() {
        return Distributions.EMPTY;
    }

    @Override
    public final boolean update() {
        return false;
    }
}
