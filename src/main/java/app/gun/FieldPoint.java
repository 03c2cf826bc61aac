package app.gun;

/**
 * A point on the battlefield (MOVE's Position).
 */
public interface FieldPoint extends Position {
}
