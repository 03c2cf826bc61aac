/*
 * Holds the mutable energy bookkeeping for one enemy slot, which EnemyEnergyTracker reads and
 * writes. lastEnergy is the expected energy after known hits, and energy is the latest scanned or
 * event-reported value.
 */
package app.gun;

final class EnemyEnergyState implements Resettable {
    final int index;
    long lastBreakTime;
    double lastEnergy;
    long energyTime;
    double energy;
    EnergyEvent pendingBreak;

    EnemyEnergyState(final int index) {
        this.index = index;
    }

    @Override
    public final void reset() {
        // Setting -1 for both times makes the first reading at any tick t pass the tracker's
        // energyTime - lastBreakTime > 0 test.
        this.lastBreakTime = -1L;
        this.lastEnergy = 100.0;
        this.energyTime = -1L;
        this.energy = 100.0;
        this.pendingBreak = null;
    }

    final void setEnergy(final long energyTime, final double energy) {
        this.energyTime = energyTime;
        this.energy = energy;
    }

    /**
     * Shifts the expected energy by known causes, so only unexplained changes show up as breaks.
     */
    final void adjustEnergy(final double amount) {
        this.lastEnergy += amount;
    }
}
