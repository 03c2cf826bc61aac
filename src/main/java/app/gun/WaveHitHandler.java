/*
 * Handles confirmed enemy shots and bullet-wave hits. On a shot it updates the enemy's power
 * statistics and its wave state, drops an outdated prediction, and hands the shot to
 * FireSourceNotifier. On a hit it deactivates the bullet record and registers the hit with
 * BulletTracker.
 */
package app.gun;

final class WaveHitHandler implements EnemyFireListener {
    private TargetingSystem targetingSystem;

    WaveHitHandler(final TargetingSystem targetingSystem) {
        this.targetingSystem = targetingSystem;
    }

    @Override
    public final void onEnemyFire(final int index, final long time, final double power) {
        final EnemyStats enemyStats = this.targetingSystem.enemyStats;
        final PowerStats powerStats = (PowerStats) enemyStats.states.apply(index);
        powerStats.lastPower = power;
        // Uses factor 0.8333333333333334 when the new power exceeds the average and 0.5 otherwise,
        // so increases and decreases move the average by different amounts.
        powerStats.averagePower = ((power > powerStats.averagePower) ? Clamp.lerp(powerStats.averagePower, power, 0.8333333333333334) : Clamp.lerp(powerStats.averagePower, power, 0.5));
        final WaveSystem waveSystem = this.targetingSystem.waveSystem;
        final EnemyWaveState enemyWaveState = (EnemyWaveState) waveSystem.waveStates.apply(index);
        // A predicted shot at or after the real one is replaced by this shot, so its wave is
        // marked broken.
        if (waveSystem.nextFireTime(enemyWaveState) >= time) {
            WaveSystem.resetState(enemyWaveState);
        }
        // Both pairs are set: the last confirmed shot and the latest shot that nextFireTime reads.
        enemyWaveState.lastShotTime = time;
        enemyWaveState.lastShotPower = power;
        enemyWaveState.time = time;
        enemyWaveState.power = power;
        // Runs after the state update, so listeners reached from FireSourceNotifier see the new
        // shot.
        this.targetingSystem.waveBreakRouter.notifyFire(index, time, power);
    }

    @Override
    public final void onBulletHitWave(final WaveBullet waveBullet, final int index, final long timeHit) {
        final BulletTracker bulletTracker = this.targetingSystem.bulletTracker;
        ((BulletRecord) waveBullet).active = false;
        // The record is deactivated before registerHit runs.
        bulletTracker.registerHit(waveBullet, index, timeHit);
    }
}
