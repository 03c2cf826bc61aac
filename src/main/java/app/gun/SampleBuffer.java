/*
 * Wraps a k-d tree of sample points. add increments version on every insert. search asks for at
 * most maxNeighbors neighbours, and fewer while the tree is small.
 */
package app.gun;

public final class SampleBuffer {
    private final SpatialIndex index;
    private final int maxNeighbors;
    public long version;

    SampleBuffer(int dim, int maxNeighbors) {
        this.index = new KdTreeIndex(dim);
        this.maxNeighbors = maxNeighbors;
    }

    public final int size() {
        return this.index.size();
    }

    public final void add(double[] point, Object value) {
        this.index.add(point, value);
        this.version++;
    }

    public final PointList search(double[] point) {
        // For example, with 50 points ceil(sqrt 50) = 8, so min(cap, 8) neighbours are requested.
        // An empty tree asks for 0.
        int neighbors = Math.min(this.maxNeighbors, (int) Math.ceil(Math.sqrt(size())));
        return this.index.search(point, neighbors);
    }
}
