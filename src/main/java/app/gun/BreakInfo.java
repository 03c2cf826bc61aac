/*
 * Records one detected change in an enemy's energy: the span between the previous energy reading
 * and the tick before the new one, the size of the change, the energy reading and the pending
 * break event, if any. The constructor is package-private. EnemyEnergyTracker fills one in at tick
 * end and hands the same instance to every EnergyChangeListener's onBreak.
 */
package app.gun;

public final class BreakInfo implements EnergyChange {
    private int index;
    /**
     * Holds the energy change for the span, which is the new reading minus the expected energy, so
     * a drop is negative.
     */
    private double power;
    /**
     * Start of the span: the energy time of the previous break, or -1 before the first one.
     */
    private long timeFired;
    /**
     * End of the span: one tick before the energy reading that showed the change.
     */
    private long timeBroken;
    private double energy;
    private EnergyEvent source;

    BreakInfo(final int index, final double power, final long timeFired, final long timeBroken, final double energy, final EnergyEvent source) {
        this.index = index;
        this.power = power;
        this.timeFired = timeFired;
        this.timeBroken = timeBroken;
        this.energy = energy;
        this.source = source;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final double getPower() {
        return this.power;
    }

    @Override
    public final long getTimeFired() {
        return this.timeFired;
    }

    @Override
    public final long getTimeBroken() {
        return this.timeBroken;
    }

    @Override
    public final double getDistance() {
        return this.energy;
    }

    @Override
    public final EnergyEvent getSource() {
        return this.source;
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(this, null);
    }
}
