/*
 * Predicts enemy shots and keeps their waves. Each turn end it opens a wave for any living enemy
 * whose gun can fire on the next turn. Each tick end it moves unbroken waves to the enemy's
 * position at their fire time when a newer snapshot appears. Per-enemy EnemyWaveState records the
 * shot times and powers that the cooldown is computed from. WaveHitHandler and BulletBreakListener
 * cancel a prediction through resetState. WaveManager later prunes the broken wave, and
 * WaveBreakNotifier passes it back to notifyBreak, which informs every ScanHandler.
 */
package app.gun;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;

public final class WaveSystem extends ListenerHub implements RoundAdapter, PaintListener, TimeLookup, WaveListProvider, WaveIterableProvider {
    public final IntFunction waveStates;
    public final BattleView robot;
    private final PowerPredictor segmentation;
    private final GunStrategy settings;
    private final WaveStore collections;

    public WaveSystem(final ComponentRegistry registry, final BattleView robot, final PowerPredictor segmentation, final GunStrategy settings) {
        super(ScanHandler.class);
        this.robot = robot;
        this.segmentation = segmentation;
        this.settings = settings;
        this.waveStates = ArrayFactory.create(registry, EnemyWaveState::new);
        // Payloads are TrackedWave instances built from each wave; WaveBreakNotifier depends on that
        // cast.
        this.collections = WaveManager.create(registry, robot, new WaveBreakNotifier(this), (Function<Agent, TrackedWave>) TrackedWave::new);
        registry.register(new WaveDisplay(robot, this.getIterable()));
    }

    @Override
    public final long timeOf(final int index) {
        final EnemyWaveState enemyWaveState;
        // Uses only the last confirmed shot, while nextFireTime also counts predicted ones.
        return GunHeat.nextFireTime((enemyWaveState = (EnemyWaveState) this.waveStates.apply(index)).lastShotTime, enemyWaveState.lastShotPower, this.robot.gunCoolingRate());
    }

    @Override
    public final List getList() {
        // When the strategy disables future waves, callers get an empty list.
        if (!this.settings.usesFutureWaves()) {
            return Collections.emptyList();
        }
        // Only enemies whose squared distance to our position is below 47089 get a future wave.
        // Each one starts from the enemy's current position and uses its last confirmed power.
        return IterableUtil.toList(IterableUtil.map(IterableUtil.filter(this.robot.activeEnemies(), (Predicate<RobotState>) enemy -> Clamp.distanceSq(enemy.getPosition(), this.robot.timeSource().getPosition()) < 47089.0), (Function<RobotState, PredictedWave>) enemy -> {
            final EnemyWaveState enemyWaveState = (EnemyWaveState) this.waveStates.apply(enemy.getIndex());
            return new PredictedWave(new WaveInfo(enemy.getIndex(), this.nextFireTime(enemyWaveState), enemyWaveState.lastShotPower), enemy.getPosition());
        }));
    }

    @Override
    public final Iterable getIterable() {
        return this.collections.getActivePayloads();
    }

    @Override
    public final void onTurnEnd() {
        for (final RobotState robotState : (Iterable<RobotState>) this.robot.activeEnemies()) {
            // Enemies with no energy left are skipped.
            if (robotState.getEnergy() <= 0.0) {
                continue;
            }
            final EnemyWaveState enemyWaveState = (EnemyWaveState) this.waveStates.apply(robotState.getIndex());
            // For example, at time 40 a fireTime of 41 or earlier opens a wave for tick 41, and 42
            // waits.
            final long fireTime = this.nextFireTime(enemyWaveState);
            final long nextTurn = this.robot.time() + 1L;
            if (fireTime > nextTurn) {
                continue;
            }
            // the enemy can fire next turn: open a predicted wave
            final int index = enemyWaveState.index;
            final Snapshot snapshot = this.robot.snapshotAt(index, nextTurn);
            // The power of the predicted wave comes from the power predictor, not from the last
            // shot.
            final double power = this.segmentation.predictPower(index);
            // Recording the predicted shot here is what later nextFireTime calls count from.
            enemyWaveState.time = nextTurn;
            enemyWaveState.power = power;
            final TimedPosition timedPosition = this.robot.positionAt(index, nextTurn);
            final WaveHandle wave = (WaveHandle) this.collections.createWave(new WaveInfo(index, nextTurn, power), timedPosition.getPosition());
            enemyWaveState.wave = wave;
            ((TrackedWave) wave.getPayload()).lastTime = snapshot.getTime();
        }
    }

    @Override
    public final void onTickEnd() {
        for (final WaveHandle waveHandle : (Collection<WaveHandle>) this.collections.getWaves()) {
            if (waveHandle.isBroken()) {
                continue;
            }
            final TrackedWave trackedWave = (TrackedWave) waveHandle.getPayload();
            final int id = waveHandle.getId();
            final long fireTime = waveHandle.getFireTime();
            final long lastTime;
            // A wave already placed with a snapshot at or after its fire time needs no correction.
            if ((lastTime = trackedWave.lastTime) >= fireTime) {
                continue;
            }
            final long snapshotTime = this.robot.snapshotAt(id, fireTime).getTime();
            // Moves the origin only when the snapshot is newer than the one last used.
            if (snapshotTime <= lastTime) {
                continue;
            }
            trackedWave.lastTime = snapshotTime;
            final FieldPoint position = this.robot.positionAt(id, fireTime).getPosition();
            // Both the handle and the payload get the new origin, and the handle also recomputes
            // its prune distance.
            waveHandle.setOrigin(position);
            trackedWave.setOrigin(position);
        }
    }

    /**
     * Marks the enemy's open predicted wave broken and detaches it. WaveManager.prune removes it
     * afterwards. It does nothing when no wave is open.
     */
    public static void resetState(final EnemyWaveState enemyWaveState) {
        final WaveHandle wave;
        if ((wave = enemyWaveState.wave) != null) {
            wave.markBroken();
            enemyWaveState.wave = null;
        }
    }

    public final long nextFireTime(final EnemyWaveState enemyWaveState) {
        // Counts from the latest shot time and power, real or predicted, at the robot's gun
        // cooling rate.
        return GunHeat.nextFireTime(enemyWaveState.time, enemyWaveState.power, this.robot.gunCoolingRate());
    }

    final void notifyBreak(final TrackedWave trackedWave) {
        for (final ScanHandler scanHandler : (Iterable<ScanHandler>) this.listeners()) {
            scanHandler.onEvent(trackedWave);
        }
    }

    @Override
    public final void onPaint(final Canvas paintTarget) {
    }
}
