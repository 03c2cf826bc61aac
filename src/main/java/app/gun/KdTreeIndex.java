/*
 * Stores points with their values in a k-d tree and finds the k nearest points to a query by
 * squared Euclidean distance. add walks down from the root, comparing the axis chosen by depth,
 * and hangs the new node as a leaf. Nothing rebalances the tree, so its shape follows insertion
 * order. search fills arrays of length min(k, size) and wraps them in a PointList.
 */
package app.gun;

/**
 * k-d tree: each node splits on one axis, the axes taken in turn by depth.
 */
public final class KdTreeIndex implements SpatialIndex {

    private static final class Node {
        final double[] point;
        final Object value;
        Node left;
        Node right;

        Node(double[] point, Object value) {
            this.point = point;
            this.value = value;
        }
    }

    private final int dimensions;
    private Node root;
    private int size;

    public KdTreeIndex(int dimensions) {
        this.dimensions = dimensions;
    }

    @Override
    public final void add(double[] point, Object value) {
        Node node = new Node(point, value);
        size++;
        if (root == null) {
            root = node;
            return;
        }
        Node parent = root;
        for (int depth = 0; ; depth++) {
            // The axis cycles with depth. With 2 dimensions, depth 0 splits on x, depth 1 on y,
            // and depth 2 on x again.
            int axis = depth % dimensions;
            // Ties go right, so a coordinate equal to the parent's lands in the right subtree.
            if (point[axis] < parent.point[axis]) {
                if (parent.left == null) { parent.left = node; return; }
                parent = parent.left;
            } else {
                if (parent.right == null) { parent.right = node; return; }
                parent = parent.right;
            }
        }
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final PointList search(double[] point, int k) {
        // With k of 0 or an empty tree, n is 0 and the recursive search is skipped, giving an
        // empty result.
        int n = Math.min(k, size);
        Object[] values = new Object[n];
        double[] distances = new double[n];
        // A one-element array lets every level of the recursion share and update the count of
        // points found.
        int[] found = {0};
        if (n > 0) search(root, 0, point, values, distances, found);
        return new PointList(values, distances);
    }

    /** Keeps the found points sorted by distance, nearest first; the last is the farthest. */
    private void search(Node node, int depth, double[] point, Object[] values, double[] distances, int[] found) {
        if (node == null) return;
        double d = 0;
        for (int i = 0; i < dimensions; i++) {
            double delta = node.point[i] - point[i];
            d += delta * delta;
        }
        int count = found[0];
        // A node is taken if the list is not full yet or if it is nearer than the current
        // farthest. distances[count - 1] is only read when count equals n, which is then above 0.
        if (count < values.length || d < distances[count - 1]) {
            // When the list is full, the farthest slot is reused; otherwise count grows by one.
            // The loop is an insertion step: full distances [1, 4, 9] with d = 2 become [1, 2, 4].
            int i = count < values.length ? count++ : count - 1;
            for (; i > 0 && distances[i - 1] > d; i--) {
                distances[i] = distances[i - 1];
                values[i] = values[i - 1];
            }
            distances[i] = d;
            values[i] = node.value;
            found[0] = count;
        }
        int axis = depth % dimensions;
        double diff = point[axis] - node.point[axis];
        // The near side is the one holding the query. Searching it first fills the list with close
        // points early, which lets the far-side test below prune more.
        Node near = diff < 0 ? node.left : node.right;
        Node far = diff < 0 ? node.right : node.left;
        search(near, depth + 1, point, values, distances, found);
        // The far side can only hold a nearer point if the squared gap to the splitting plane is
        // below the farthest squared distance kept, or if the list is not full yet.
        if (found[0] < values.length || diff * diff < distances[found[0] - 1])
            search(far, depth + 1, point, values, distances, found);
    }
}
