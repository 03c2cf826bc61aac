package app.gun;

/**
 * Predicts an enemy bullet's heading as a head-on gun aims it: straight from the enemy at us, from
 * both robots' positions at the tick the enemy aimed.
 */
public final class HeadOnScorer extends AbstractScorer {
    private final BattleView robot;

    public HeadOnScorer(BattleView robot) {
        this.robot = robot;
    }

    @Override
    protected final double computeScore(int shooter, int target, long time) {
        return Clamp.angle(this.robot.positionAt(shooter, time).getPosition(), this.robot.positionAt(target, time).getPosition());
    }
}
