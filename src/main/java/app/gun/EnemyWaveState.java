package app.gun;

/**
 * Per-enemy shot timing: the last real shot, the basis for the next fire time, and the open
 * predicted wave.
 */
public final class EnemyWaveState implements Resettable {
    final int index;
    public long lastHitTime;
    public double lastHitDistance;
    public long time;
    public double distance;
    public WaveHandle wave;

    EnemyWaveState(final int index) {
        this.index = index;
    }

    @Override
    public final void reset() {
        // Times of -1 mean no shot yet; power defaults to 3.0. The wave field is not cleared here.
        this.lastHitTime = -1L;
        this.lastHitDistance = 3.0;
        this.time = -1L;
        this.distance = 3.0;
    }
}
