/*
 * Receives a snapshot together with its target state.
 */
package app.gun;

public interface SnapshotListener extends Listener {

    void store(Snapshot snapshot, TargetState state);
}
