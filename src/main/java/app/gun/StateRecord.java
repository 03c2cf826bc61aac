package app.gun;

/**
 * A state kept as it was recorded.
 */
public interface StateRecord extends TimedPosition {
}
