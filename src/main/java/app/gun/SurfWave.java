package app.gun;

/**
 * Wave that is hitting us.
 */
public interface SurfWave extends Wave5 {
}
