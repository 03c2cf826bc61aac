package app.gun;

/**
 * A wave made up for planning, not seen fired.
 */
public interface SyntheticWave extends Agent {
}
