package app.gun;

/**
 * Wave impacted by bullet.
 */
public interface ShotWave extends Wave {

    /** Velocity of the robot in the latest stats. */
    default double getSpeed() {
        return getStats().velocity();
    }

}
