package app.gun;

/**
 * A wave that the wave system keeps and moves.
 */
public interface FiredWave extends Agent {
}
