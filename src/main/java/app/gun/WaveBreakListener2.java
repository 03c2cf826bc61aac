package app.gun;

public interface WaveBreakListener2 extends HubListener {
    /**
     * Called once per enemy when its energy changed or an estimate is pending.
     */
    void onBreak(final int index, final WaveInfo2 waveInfo2);

    /**
     * Does nothing by default; called for spans with no energy change.
     */
    default void onWaveUpdate(final int index, final long fromTime, final long toTime) {
    }
}
