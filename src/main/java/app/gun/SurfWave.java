package app.gun;

/**
 * Wave that is hitting us.
 */
public interface SurfWave extends Wave {

    /** Velocity of the robot in the latest stats. */
    default double getSpeed() {
        return getStats().velocity();
    }

    /** Energy of the robot in the latest stats. */
    default double getRemaining() {
        return getStats().energy();
    }
}
