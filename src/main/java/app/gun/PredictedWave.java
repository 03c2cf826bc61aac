/*
 * A wave the enemy has not fired yet: a WaveInfo for the expected shot plus the enemy's current
 * position. WaveSystem.getList builds these on demand. They are not stored in WaveManager.
 */
package app.gun;

final class PredictedWave implements FutureWave {
    private final WaveInfo info;
    private final FieldPoint origin;

    PredictedWave(final WaveInfo info, final FieldPoint origin) {
        this.info = info;
        this.origin = origin;
    }

    @Override
    public final FieldPoint getOrigin() {
        return this.origin;
    }

    @Override
    public final String toString() {
        return "FutureWave(" + this.info + ", " + this.origin + ")";
    }

    @Override
    public final FireRecord getSource() {
        return this.info;
    }
}
