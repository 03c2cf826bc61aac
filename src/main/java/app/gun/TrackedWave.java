/*
 * The payload WaveManager attaches to each predicted enemy wave. lastTime records the enemy
 * snapshot time its origin was last taken from.
 */
package app.gun;

public final class TrackedWave extends WaveBase implements FiredWave {
    long lastTime;

    TrackedWave(final Agent agent) {
        super(agent);
        // -1 means no snapshot has been applied yet, so any snapshot time passes WaveSystem's
        // newer-than test.
        this.lastTime = -1L;
    }

    public TrackedWave(final WaveInfo waveInfo, final FieldPoint point) {
        super(waveInfo, point);
        this.lastTime = -1L;
    }

    @Override
    public final void setOrigin(final FieldPoint point) {
        super.setOrigin(point);
    }
}
