package app.gun;

/**
 * Turns each scanned snapshot of an enemy slot into a target state.
 */
public interface SnapshotTracker extends SnapshotScanListener {

    void track(int slotIndex, Snapshot snapshot);

    @Override
    default void onScan(int slotIndex, Snapshot snapshot) {
        track(slotIndex, snapshot);
    }
}
