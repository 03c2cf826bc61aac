/*
 * Receives the shared gun on each tick.
 */
package app.gun;

public interface SegmentListener extends Listener {

    void onSegment(Gun gun);
}
