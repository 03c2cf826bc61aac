package app.gun;

import robocode.RobotDeathEvent;

/**
 * The death of an enemy.
 */
public final class EnemyDeath {

    public final RobotDeathEvent event;

    public EnemyDeath(RobotDeathEvent event) {
        this.event = event;
    }
}
