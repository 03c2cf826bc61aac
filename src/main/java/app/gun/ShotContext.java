package app.gun;

/**
 * Cursor over an enemy shot: the firing enemy's slot and the tick whose positions it aimed from,
 * one tick before its fire time. advance() steps to the next tick.
 */
public final class ShotContext {
    private final int index;
    private final long fireTime;
    private final double speed;
    private long time;

    public ShotContext(int index, long fireTime, double speed) {
        this.index = index;
        this.fireTime = fireTime;
        this.speed = speed;
        this.time = fireTime - 1L;
    }

    public final int getIndex() {
        return index;
    }

    public final long getTime() {
        return time;
    }

    public final long getFireTime() {
        return fireTime;
    }

    public final double getSpeed() {
        return speed;
    }

    public final void advance() {
        ++time;
    }
}
