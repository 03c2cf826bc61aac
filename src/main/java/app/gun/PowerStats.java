package app.gun;

/**
 * One enemy's shot powers: the last one and an average that rises faster than it falls. Both
 * start at 3.0 and are kept over rounds, so reset leaves them.
 */
final class PowerStats implements Resettable {
    double lastPower = 3.0;
    double averagePower = 3.0;

    @Override
    public final void reset() {
    }
}
