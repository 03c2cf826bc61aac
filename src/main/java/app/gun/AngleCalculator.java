package app.gun;

/**
 * How far an enemy can move around a firing point before a wall stops it.
 */
public interface AngleCalculator {
}
