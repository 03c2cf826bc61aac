package app.gun;

/**
 * Marks what can be tracked over a round.
 */
public interface Trackable {
}
