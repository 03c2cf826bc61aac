package app.gun;

import java.util.Collection;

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
        // Clears every tracked enemy at round start so that deltas never span two rounds.
        for (EnemyState state : (Collection<EnemyState>) trackers.values()) {
            state.reset();
        }
    }

    @Override
    public final void onScannedRobot(int robotIndex, ScannedRobotEvent event) {
        Snapshot enemy = robot.snapshotOf(robotIndex);
        EnemyState knowledge = (EnemyState) trackers.apply(robotIndex);

        Snapshot enemy_ = enemy;
        EnemyState knowledge_ = knowledge;
        // Per-tick change of getY since the last scan, signed by getY. It is 0 on the first scan
        // or at zero elapsed time. Example: getY 4 to 6 over 2 ticks gives 1.
        long deltaTime = enemy_.getTime() - knowledge_.lastTime;
        knowledge.lastLateral = (knowledge_.lastTime == -1 || deltaTime == 0) ? 0 :
                (enemy_.getY() - knowledge_.lastHeading) * (1.0 / deltaTime) * Clamp.signum(enemy_.getY());

        // Unless engaged, the rate magnitude is above 2.000000001 and the enemy is within 0.01 of
        // the wall's edge (a robot's centre stays 18 from the walls), just record this scan and stop.
        if (!(robot.isEngaged()
                && Math.abs(knowledge.lastLateral) > 2.000000001
                && Walls.distance(enemy.getPosition(), robot.arena()) - 18 < 0.01)) {
            knowledge.lastTime = enemy.getTime();
            knowledge.lastHeading = enemy.getY();
            knowledge.prevLateral = knowledge.lastLateral;
            return;
        }

        EnemyState knowledge_2 = knowledge;
        // The previous scan's rate, not this one, chooses the candidate velocity.
        double lateral = knowledge_2.prevLateral;
        double forwardEscape = Clamp.signum(knowledge_2.lastHeading);
        double perpendicularEscape0 = Clamp.signum(knowledge_2.lastHeading);
        // With v as the stored getY, the candidates are sign(v)*min(8,|v|+1) and
        // sign(v)*max(0,|v|-2). Example: v=5 gives 6 and 3.
        double forwardEscape30 = Clamp.min(8.0,
                Math.abs(knowledge_2.lastHeading) + 1) * forwardEscape;
        double perpendicularEscape30 = Clamp.max(0.0,
                Math.abs(knowledge_2.lastHeading) - 2) * perpendicularEscape0;

        double futureVelocity = knowledge_2.lastHeading;
        // A rate above 0.9 picks the first candidate and one below -1.9 the second. Otherwise v is
        // kept.
        if (lateral > 0.9) {
            futureVelocity = forwardEscape30;
        } else if (lateral < -1.9) {
            futureVelocity = perpendicularEscape30;
        }
        EnergyEvent estimate = new EnergyEvent(futureVelocity, perpendicularEscape30, knowledge_2.lastHeading, forwardEscape30);
        // expected wall damage for each candidate velocity
        final EnergyEvent g = new EnergyEvent(Physics.wallDamage(estimate.first),
                Physics.wallDamage(estimate.second),
                Physics.wallDamage(estimate.third),
                Physics.wallDamage(estimate.fourth));

        final int moverIndex = robotIndex;
        // There is no exception handling here, so a throwing listener stops the rest and skips the
        // state update below.
        for (final EnemyEstimateListener listener : (Iterable<EnemyEstimateListener>) listeners()) {
            listener.onEstimate(moverIndex, g);
        }

        // Record this scan as the baseline for the next delta, the same as the early-return path.
        knowledge_2.lastTime = enemy.getTime();
        knowledge_2.lastHeading = enemy.getY();
        knowledge_2.prevLateral = knowledge_2.lastLateral;
    }
}
