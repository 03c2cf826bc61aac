/*
 * Base for segment sources that rebuild a distribution from a SampleBuffer only after the buffer
 * changes. update compares the buffer's version with the last one seen and calls the subclass's
 * compute when it has grown. getSegment and getCount then return the cached results.
 */
package app.gun;

public abstract class TimedCache implements SegmentSource {
    protected final SampleBuffer buffer;
    private Distribution segment;
    private long lastVersion;
    private int count;

    public TimedCache(final SampleBuffer buffer) {
        // Until the first successful update the source reports an empty distribution and zero
        // samples.
        this.segment = Distributions.EMPTY;
        this.count = 0;
        this.buffer = buffer;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    protected abstract Distribution compute();

    // recompute only when the buffer has changed since the last update
    @Override
    public final boolean update() {
        final long version;
        // lastVersion starts at 0, so a buffer still at version 0 never triggers a compute. For
        // example, version 3 against lastVersion 2 recomputes and stores 3, and a second call at
        // version 3 returns false.
        if ((version = this.buffer.version) > this.lastVersion) {
            this.count = this.buffer.size();
            this.segment = this.compute();
            this.lastVersion = version;
            return true;
        }
        return false;
    }

    @Override
    public final Distribution getSegment() {
        return this.segment;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "{" + this.segment + "}";
    }
}
