package app.gun;

public final class SampleBuffer {
    private final SpatialIndex buffer;
    private final int maxNeighbors;
    public long version;

    SampleBuffer(int dim, int maxNeighbors) {
        this.buffer = new KdTreeIndex(dim);
        this.maxNeighbors = maxNeighbors;
    }

    public final int size() {
        return this.buffer.size();
    }

    public final void add(double[] point, Object value) {
        this.buffer.add(point, value);
        this.version++;
    }

    public final PointList search(double[] point) {
        // The neighbour count grows as the square root of size, capped at maxNeighbors. 50 points
        // give 8, and an empty buffer gives 0.
        int min = Math.min(this.maxNeighbors, (int) Math.ceil(Math.sqrt(size())));
        return this.buffer.search(point, min);
    }
}
