package app.gun;

import robocode.Rules;

/**
 * Turns energy breaks into enemy shots: a drop of 0.1 to 3.0, after the estimated wall damage,
 * is a shot fired on the last tick of the span.
 */
public final class EnemyFireDetector extends ListenerHub implements EnergyChangeListener {

    public EnemyFireDetector(final ComponentRegistry registry, final BattleView robot, final WaveLookup waves, final WaveSystem waveSystem) {
        super(EnemyFireListener.class);
    }

    @Override
    public final void onBreak(final int index, final EnergyChange change) {
        final EnergyEvent wallDamage = change.getSource();
        final double power = change.getSpeedDelta() - (wallDamage == null ? 0.0 : wallDamage.first);
        if (power < 0.099 || power > 3.001) {
            return;
        }
        final long time = change.getTimeBroken();
        final double shot = Clamp.clamp(Rules.MIN_BULLET_POWER, power, Rules.MAX_BULLET_POWER);
        for (final EnemyFireListener listener : (Iterable<EnemyFireListener>) this.listeners()) {
            listener.onEnemyFire(index, time, shot);
        }
    }
}
