/*
 * Graph node contract read by PriorityNodeIterator: goal test, queue priority and children.
 */
package app.gun;

/**
 * DAG node.
 */
public interface TreeNode {

    boolean isGoal();

    double cost();

    Iterable<TreeNode> children();

}
