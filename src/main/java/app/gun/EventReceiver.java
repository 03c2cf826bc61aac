package app.gun;

/**
 * Gets the gun segment every tick, as a SegmentListener.
 */
public interface EventReceiver extends SegmentListener {
}
