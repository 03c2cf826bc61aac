/*
 * Adds nothing to ScanListener: a scan listener under another name.
 */
package app.gun;

public interface ScannedRobotListener extends ScanListener {
}
