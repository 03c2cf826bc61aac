/*
 * Listens for energy updates on each enemy. In a one-on-one battle it cancels the predicted wave
 * of an enemy whose energy did not change over a one-tick span. It reads the shared WaveSystem and
 * its per-enemy wave states through the TargetingSystem it was built with.
 */
package app.gun;

final class BulletBreakListener implements EnergyChangeListener {
    private TargetingSystem targeting;

    BulletBreakListener(final TargetingSystem targeting) {
        this.targeting = targeting;
    }

    @Override
    public final void onBreak(final int index, final EnergyChange change) {
    }

    @Override
    public final void onWaveUpdate(final int index, final long fromTime, final long toTime) {
        final WaveSystem waveSystem = this.targeting.waveSystem;
        final EnemyWaveState enemyWaveState;
        final WaveHandle wave;
        // no energy drop seen in one-on-one: drop the predicted wave fired in that span
        if (fromTime == toTime && waveSystem.robot.activeCount() <= 1 && (wave = (enemyWaveState = (EnemyWaveState) waveSystem.waveStates.apply(index)).wave) != null) {
            final long fireTime = wave.getFireTime();
            // Since fromTime equals toTime here, this range test matches only a wave predicted for
            // that exact tick.
            if (fromTime <= fireTime & fireTime <= toTime) {
                WaveSystem.resetState(enemyWaveState);
            }
        }
    }
}
