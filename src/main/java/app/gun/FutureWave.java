package app.gun;

/**
 * A wave not fired yet; the planners weigh it only from its fire time on.
 */
public interface FutureWave extends Agent {
}
