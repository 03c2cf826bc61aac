package app.gun;

/**
 * A wave expected at an enemy's next fire time. It is never registered with a wave manager.
 */
final class PredictedWave implements FutureWave {
    private final WaveInfo info;
    private final FieldPoint event;

    PredictedWave(final WaveInfo info, final FieldPoint event) {
        this.info = info;
        this.event = event;
    }

    @Override
    public final FieldPoint getOrigin() {
        // This is the enemy's position when the list was built.
        return this.event;
    }

    @Override
    public final String toString() {
        return "FutureWave(" + this.info + ", " + this.event + ")";
    }

    @Override
    public final FireRecord getSource() {
        return this.info;
    }
}
