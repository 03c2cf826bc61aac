package app.gun;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;

/**
 * Robocode's events about one enemy, each with that enemy's slot index. No-ops by default.
 */
public interface RobotEventListener extends Listener {

    default void onScanned(int slot, ScannedRobotEvent e) {
    }

    /** Our bullet hit the enemy. */
    default void onBulletHit(int slot, BulletHitEvent e) {
    }

    /** We collided with the enemy. */
    default void onRobotHit(int slot, HitRobotEvent e) {
    }

    /** Our bullet and the enemy's bullet hit each other. */
    default void onBulletHitBullet(int slot, BulletHitBulletEvent e) {
    }

    /** The enemy's bullet hit us. */
    default void onHitByBullet(int slot, HitByBulletEvent e) {
    }
}
