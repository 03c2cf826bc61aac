/*
 * Searches a graph of TreeNode objects from one start node, queued at 0.0, taking nodes from a
 * BinaryHeapQueue keyed on each node's cost and expanding non-goal nodes by queueing their
 * children.
 */
package app.gun;

/**
 * Performs cost-ordered iteration of directed acyclic graph of tree nodes.
 */
public final class PriorityNodeIterator implements NodeIterator {

    /**
     * Priority queue of nodes.
     */
    private final PriorityItemQueue queue = new BinaryHeapQueue();

    public PriorityNodeIterator(final TreeNode start) {
        queue.push(start, 0.0);
    }

    @Override
    public final boolean hasNext() {
        return !queue.isEmpty();
    }

    @Override
    public final TreeNode nextNode() {

        while (!queue.isEmpty()) {

            final TreeNode node = (TreeNode) queue.peek();
            queue.pop();

            // A goal is returned without queueing its children, so a later call carries on from
            // what is still queued.
            if (node.isGoal()) {
                return node;
            }

            for (final TreeNode child : node.children()) {
                queue.push(child, child.cost());
            }

        }

        // hasNext only checks for an empty queue, so it can be true while only non-goal nodes
        // remain, and then this throws.
        throw new IllegalStateException(NodeIterator.class.getSimpleName() + ".next returns null");

    }

    @Override
    public final Object next() {
        return nextNode();
    }

}
