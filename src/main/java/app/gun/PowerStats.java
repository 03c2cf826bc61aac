package app.gun;

/**
 * One enemy's shot powers; kept over the battle, so reset leaves them.
 */
final class PowerStats implements Resettable {
    final int index;
    double lastPower = 3.0;
    double averagePower = 3.0;

    PowerStats(final int index) {
        this.index = index;
    }

    @Override
    public final void reset() {
    }
}
