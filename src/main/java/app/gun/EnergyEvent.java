package app.gun;

/**
 * Four energy values for one enemy, one per candidate velocity; the first is the likeliest.
 */
public final class EnergyEvent {
    public final double first;
    public final double second;
    public final double third;
    public final double fourth;

    public EnergyEvent(final double first, final double second, final double third, final double fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
