/*
 * Tracks each enemy's energy, tells apart changes with known causes (our bullet hits, rams, the
 * enemy's bullet hitting us) from unexplained ones, and reports each unexplained change to
 * EnergyChangeListeners. Event handlers adjust the expected energy in EnemyEnergyState and record
 * the latest reading. onTickEnd then compares the two for each active enemy. It sends onBreak when
 * they differ or a pending break was estimated, and onWaveUpdate otherwise. The comparison assumes
 * every event handler for the tick has run before onTickEnd.
 */
package app.gun;

import java.util.function.IntFunction;

import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;

public final class EnemyEnergyTracker extends ListenerHub implements RobotEventListener, RoundAdapter, EnemyEstimateListener {
    private final IntFunction energyStates;
    private final BattleView robot;

    public EnemyEnergyTracker(final ComponentRegistry registry, final BattleView robot) {
        super(EnergyChangeListener.class);
        this.robot = robot;
        // Each enemy index gets its own EnemyEnergyState, created by the registry-backed array
        // factory.
        this.energyStates = ArrayFactory.create(registry, EnemyEnergyState::new);
    }

    private EnemyEnergyState stateAt(final int index) {
        return (EnemyEnergyState) this.energyStates.apply(index);
    }

    @Override
    public final void onBulletHit(final int index, final BulletHitEvent bulletHitEvent) {
        final EnemyEnergyState state = this.stateAt(index);
        // Our bullet hit the enemy: lower its expected energy by the damage computed for that
        // bullet's power, then store the energy the event reports.
        state.adjustEnergy(-Physics.bulletDamage(bulletHitEvent.getBullet().getPower()));
        state.setEnergy(bulletHitEvent.getTime(), bulletHitEvent.getEnergy());
    }

    @Override
    public final void onRobotHit(final int index, final HitRobotEvent hitRobotEvent) {
        final EnemyEnergyState state = this.stateAt(index);
        // A collision costs the enemy Robocode's fixed ram damage.
        state.adjustEnergy(-Rules.ROBOT_HIT_DAMAGE);
        state.setEnergy(hitRobotEvent.getTime(), hitRobotEvent.getEnergy());
    }

    @Override
    public final void onHitByBullet(final int index, final HitByBulletEvent hitByBulletEvent) {
        // The enemy's bullet hit us, so Robocode gives it three times the bullet power back in
        // energy. For example, a power 2.0 hit raises its expected energy by 6.0.
        this.stateAt(index).adjustEnergy(hitByBulletEvent.getPower() * 3.0);
    }

    @Override
    public final void onEstimate(final int index, final EnergyEvent pendingBreak) {
        // Kept until the next break or wave update for this enemy, where it forces onBreak even
        // when the energy change is zero.
        this.stateAt(index).pendingBreak = pendingBreak;
    }

    @Override
    public final void onScanned(final int index, final ScannedRobotEvent scannedRobotEvent) {
        final Snapshot snapshot = this.robot.snapshotOf(index);
        this.stateAt(index).setEnergy(snapshot.getTime(), snapshot.getEnergy());
    }

    @Override
    public final void onTickEnd() {
        for (final RobotEntry robotEntry : (Iterable<RobotEntry>) this.robot.activeEnemies()) {
            final EnemyEnergyState state = this.stateAt(robotEntry.getIndex());
            // When hasDropped is true, the expected energy is lowered by 0.1 for each active enemy
            // before the comparison.
            if (this.robot.hasDropped()) {
                state.lastEnergy -= 0.1;
            }
            // Runs only when a reading newer than the last break exists. For example,
            // lastBreakTime 10 and energyTime 14 give a span from 10 to 13.
            if (state.energyTime - state.lastBreakTime > 0L) {
                final long lastBreakTime = state.lastBreakTime;
                final long endTime = state.energyTime - 1L;
                double lastEnergy;
                // Expected energy can go negative after the adjustments, so it is floored at zero
                // before the difference is taken.
                if ((lastEnergy = state.lastEnergy) < 0.0) {
                    lastEnergy = 0.0;
                }
                final EnergyEvent pendingBreak = state.pendingBreak;
                final double change;
                // For example, expected 100.0 and scanned 98.0 give change -2.0 and an onBreak
                // call. Equal values with no pending break take the onWaveUpdate branch instead.
                if (!Clamp.isNonZero(change = state.energy - lastEnergy) && pendingBreak == null) {
                    final int index = state.index;
                    for (final EnergyChangeListener listener : (Iterable<EnergyChangeListener>) this.listeners()) {
                        listener.onWaveUpdate(index, lastBreakTime, endTime);
                    }
                } else {
                    final BreakInfo breakInfo = new BreakInfo(state.index, change, lastBreakTime, endTime, state.energy, pendingBreak);
                    final int index = state.index;
                    for (final EnergyChangeListener listener : (Iterable<EnergyChangeListener>) this.listeners()) {
                        listener.onBreak(index, breakInfo);
                    }
                }
                // Starts the next span at this reading and clears the estimate, so each reading is
                // reported at most once.
                state.lastBreakTime = state.energyTime;
                state.lastEnergy = state.energy;
                state.pendingBreak = null;
            }
        }
    }
}
