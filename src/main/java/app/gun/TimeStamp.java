/*
 * A WaveKey that holds only a fixed time.
 */
package app.gun;

public final class TimeStamp implements WaveKey {

    private final long time;

    public TimeStamp(long time) {
        this.time = time;
    }

    @Override
    public final long getTime() {
        return time;
    }
}
