/*
 * Receives EnemyEnergyTracker's per-enemy energy reports.
 */
package app.gun;

public interface EnergyChangeListener extends HubListener {
    void onBreak(final int index, final EnergyChange change);

    /**
     * Called with the span when no energy change was seen. It does nothing unless a listener
     * overrides it.
     */
    default void onWaveUpdate(final int index, final long fromTime, final long toTime) {
    }
}
