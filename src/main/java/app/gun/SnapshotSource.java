/*
 * Looks up a robot's target state at a given time, or its latest one.
 */
package app.gun;

public interface SnapshotSource {

    TargetState valueAt(int enemyIndex, long time);

    TargetState last(int enemyIndex);
}
