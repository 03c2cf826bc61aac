package app.gun;

import java.util.Iterator;

/**
 * Iterates over directed acyclic graph of tree nodes.
 *
 * @see TreeNode
 */
public interface NodeIterator extends Iterator {

    /**
     * Return the next goal node.
     *
     * @return next goal node
     * @throws IllegalStateException when no goal node remains
     */
    TreeNode nextNode();

    /**
     * Iterator's next is routed to nextNode, so it shares its IllegalStateException when no goal
     * remains.
     */
    @Override
    default Object next() {
        return nextNode();
    }

}
