package app.gun;

/**
 * Our robot's state stepped forward under Robocode's movement rules.
 */
public interface Simulation extends SimSnapshot {

    /**
     * Starts from the given state, unmoved.
     */
    void setState(SimSnapshot state);

    /**
     * Starts from the robot's current state and moves one tick under the plan's commands.
     */
    void applyPlan(TimeSource self, MoveStatus plan);

    void copyFrom(Simulation other);

    @Override
    long getTime();
}
