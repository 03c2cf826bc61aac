/*
 * Follows each scanned enemy's velocity from scan to scan. When an enemy at the wall edge, seen
 * while engaged, shows a velocity change of more than 2 per tick, it estimates the wall damage
 * that enemy took. Each enemy has an EnemyState holding the last scan time, velocity and the last
 * two accelerations, and every round start resets them all. The estimates go to each
 * EnemyEstimateListener as four damages: for the likely, decelerated, unchanged and accelerated
 * velocities.
 */
package app.gun;

import java.util.Collection;

import robocode.Rules;
import robocode.ScannedRobotEvent;

public final class EnemyScanTracker extends Dispatcher
        implements ScannedRobotListener,
        RoundAdapter {

    private final BattleView robot;

    private final Factory trackers = new IndexedFactory(EnemyState::new);

    public EnemyScanTracker(BattleView robot) {
        super(EnemyEstimateListener.class);
        this.robot = robot;
    }

    @Override
    public final void onRoundStart() {
        for (EnemyState state : (Collection<EnemyState>) trackers.values()) {
            state.reset();
        }
    }

    @Override
    public final void onScannedRobot(int robotIndex, ScannedRobotEvent event) {
        Snapshot enemy = robot.snapshotOf(robotIndex);
        EnemyState knowledge = (EnemyState) trackers.apply(robotIndex);

        // The acceleration is the velocity change per tick, signed by the current direction so
        // that slowing down reads negative. For example, velocity 6 and then 2, one tick apart,
        // gives -4. A first scan (lastTime -1) or a repeat scan at the same time gives 0.
        long deltaTime = enemy.getTime() - knowledge.lastTime;
        knowledge.lastAcceleration = (knowledge.lastTime == -1 || deltaTime == 0) ? 0 :
                (enemy.getY() - knowledge.lastVelocity) * (1.0 / deltaTime) * Clamp.signum(enemy.getY());

        // Unless engaged, the rate magnitude is above 2.000000001 and the enemy is within 0.01 of
        // the wall's edge (a robot's centre stays 18 from the walls), just record this scan and stop.
        if (!(robot.isEngaged()
                && Math.abs(knowledge.lastAcceleration) > 2.000000001
                && Walls.distance(enemy.getPosition(), robot.arena()) - 18 < 0.01)) {
            knowledge.lastTime = enemy.getTime();
            knowledge.lastVelocity = enemy.getY();
            knowledge.prevAcceleration = knowledge.lastAcceleration;
            return;
        }

        // The estimate uses the acceleration seen on the scan before this abrupt change.
        double rate = knowledge.prevAcceleration;
        double sign = Clamp.signum(knowledge.lastVelocity);
        // These are the candidate velocities one tick on from lastVelocity, in its own direction,
        // capped at Rules.MAX_VELOCITY and floored at 0. For example, lastVelocity 6 gives
        // accelerated 7 and decelerated 4.
        double accelerated = Clamp.min(Rules.MAX_VELOCITY,
                Math.abs(knowledge.lastVelocity) + Rules.ACCELERATION) * sign;
        double decelerated = Clamp.max(0.0,
                Math.abs(knowledge.lastVelocity) - Rules.DECELERATION) * sign;

        double likelyVelocity = knowledge.lastVelocity;
        // A previous rate above 0.9 picks the accelerated candidate, and one below -1.9 picks the
        // decelerated one. Any other rate keeps the unchanged velocity.
        if (rate > 0.9) {
            likelyVelocity = accelerated;
        } else if (rate < -1.9) {
            likelyVelocity = decelerated;
        }
        EnergyEvent velocities = new EnergyEvent(likelyVelocity, decelerated, knowledge.lastVelocity, accelerated);
        // expected wall damage for each candidate velocity
        final EnergyEvent wallDamages = new EnergyEvent(Physics.wallDamage(velocities.first),
                Physics.wallDamage(velocities.second),
                Physics.wallDamage(velocities.third),
                Physics.wallDamage(velocities.fourth));

        for (final EnemyEstimateListener listener : (Iterable<EnemyEstimateListener>) listeners()) {
            listener.onEstimate(robotIndex, wallDamages);
        }

        // This is the same bookkeeping as the early return, so the next scan is measured against
        // this one.
        knowledge.lastTime = enemy.getTime();
        knowledge.lastVelocity = enemy.getY();
        knowledge.prevAcceleration = knowledge.lastAcceleration;
    }
}
