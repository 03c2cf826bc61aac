/*
 * Per-enemy gun state used by WaveSystem. The first pair of fields holds the last confirmed shot.
 * The second pair holds the time and power of the latest shot, real or predicted, which drives
 * nextFireTime. wave is the predicted wave currently open.
 */
package app.gun;

public final class EnemyWaveState implements Resettable {
    final int index;
    public long lastShotTime;
    public double lastShotPower;
    public long time;
    public double power;
    public WaveHandle wave;

    EnemyWaveState(final int index) {
        this.index = index;
    }

    @Override
    public final void reset() {
        this.lastShotTime = -1L;
        // Before any shot is seen, both powers are assumed to be 3.0.
        this.lastShotPower = 3.0;
        this.time = -1L;
        this.power = 3.0;
    }
}
