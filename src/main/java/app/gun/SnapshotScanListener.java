package app.gun;

/**
 * Gets each scan as the scanned robot's slot index and its snapshot after the scan.
 */
public interface SnapshotScanListener extends Listener {

    void onScan(int slot, Snapshot enemy);
}
