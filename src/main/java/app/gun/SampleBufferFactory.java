package app.gun;

public final class SampleBufferFactory {
    public final SampleSource source;
    public final int dimensions;
    private final int capacity;

    /**
     * capacity becomes each buffer's neighbour cap, not a size limit. dimensions are read once.
     */
    public SampleBufferFactory(SampleSource source, int capacity) {
        this.source = source;
        this.dimensions = source.getDimensions();
        this.capacity = capacity;
    }

    public final SampleBuffer newBuffer() {
        return new SampleBuffer(this.dimensions, this.capacity);
    }
}
