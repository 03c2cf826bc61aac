/*
 * Holds waves and matches a bullet to the wave it came from.
 */
package app.gun;

import java.util.Collection;

import robocode.Bullet;

public interface WaveTracker {
    Collection getWaves();

    Agent createWave(final WaveInfo waveInfo, final FieldPoint point);

    /**
     * Returns the first wave whose id, power and radius fit the bullet, or null when none fits.
     * Power must match within 0.01, and the distance from the wave's origin to the bullet must be
     * within 50 of the wave radius at the given time. For example, a radius of 200 and a bullet
     * 230 away fit, and one 260 away does not.
     */
    static Agent findHitWave(final WaveTracker waveTracker, final int id, final Bullet bullet, final long time) {
        for (final Agent candidate : (Collection<Agent>) waveTracker.getWaves()) {
            if (candidate.getId() != id) {
                continue;
            }
            final double radius = candidate.distanceAt(time);
            if (!(Math.abs(candidate.getPower() - bullet.getPower()) < 0.01)) {
                continue;
            }
            final double distance = Math.sqrt(Clamp.distanceSq(candidate.getOrigin(), bullet.getX(), bullet.getY()));
            // A negative radius means the wave has not started by that time.
            if (radius < 0.0 || !(Math.abs(radius - distance) < 50.0)) {
                continue;
            }
            return candidate;
        }
        return null;
    }
}
