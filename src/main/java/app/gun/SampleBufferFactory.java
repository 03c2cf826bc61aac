/*
 * Makes new, separate SampleBuffers that all share the source's dimension count and the same
 * neighbour cap.
 */
package app.gun;

public final class SampleBufferFactory {
    public final SampleSource source;
    public final int dimensions;
    private final int maxNeighbors;

    /**
     * maxNeighbors becomes each buffer's neighbour cap. dimensions are read once.
     */
    public SampleBufferFactory(SampleSource source, int maxNeighbors) {
        this.source = source;
        this.dimensions = source.getDimensions();
        this.maxNeighbors = maxNeighbors;
    }

    public final SampleBuffer newBuffer() {
        // Each call returns a new buffer that starts with version 0.
        return new SampleBuffer(this.dimensions, this.maxNeighbors);
    }
}
