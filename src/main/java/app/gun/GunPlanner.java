package app.gun;

/**
 * Makes the movement plans the shield simulates its shot along.
 */
public interface GunPlanner {

    /**
     * A plan that holds the robot where it is.
     */
    GunPlanListener createPlan(TimeSource self, BattleEvent target);

    /**
     * A plan that moves the robot by radius, sideways to the target.
     */
    GunPlanListener createPlan(TimeSource self, BattleEvent target, double radius);

    /**
     * True until a plan was made.
     */
    boolean isEmpty();
}
