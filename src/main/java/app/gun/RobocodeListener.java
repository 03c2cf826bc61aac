package app.gun;

import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;

/**
 * Enemy events with the enemy's slot index, including the bullet hits matched to the enemy wave
 * that carried the bullet. No-ops by default.
 */
public interface RobocodeListener extends RobotEventListener {

    default void onHitRobot(int slot, HitRobotEvent e) {
    }

    /** The enemy fired the given wave. */
    default void trackWave(Enemy wave) {
    }

    /** The given wave is gone. */
    default void untrackWave(Enemy wave) {
    }

    /** The enemy's bullet, carried by the given wave, hit us. */
    default void onHitByBulletWave(int slot, Enemy wave, HitByBulletEvent e) {
    }

    /** Our bullet hit the enemy's bullet, carried by the given wave. */
    default void onBulletHit(int slot, Enemy wave, BulletHitBulletEvent e) {
    }
}
