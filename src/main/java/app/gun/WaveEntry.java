package app.gun;

/**
 * A wave as a break callback receives it.
 */
public interface WaveEntry extends Agent {
}
