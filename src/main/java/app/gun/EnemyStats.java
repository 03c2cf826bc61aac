/*
 * Predicts an enemy's next shot power by reading the average power kept in that enemy's statistics
 * object, one per slot.
 */
package app.gun;

import java.util.function.IntFunction;

/**
 * Per-enemy shot power statistics; predicts the next power from them.
 */
public final class EnemyStats implements PowerPredictor {
    public final IntFunction states;

    public EnemyStats(final ComponentRegistry registry, final BattleView robot, final GunStrategy strategy) {
        this.states = ArrayFactory.create(registry, PowerStats::new);
    }

    @Override
    public final double predictPower(final int index) {
        // The slot's statistics object comes from the per-slot function, and its average power is
        // returned unchanged.
        return ((PowerStats) this.states.apply(index)).averagePower;
    }
}
