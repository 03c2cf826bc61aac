package app.gun;

/**
 * Marker of every part that a dispatcher hands events to.
 */
public interface Listener {
}
