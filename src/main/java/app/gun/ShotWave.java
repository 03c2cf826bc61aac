package app.gun;

/**
 * Wave impacted by bullet.
 */
public interface ShotWave extends Wave5 {

}
