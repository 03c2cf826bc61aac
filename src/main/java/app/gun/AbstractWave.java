package app.gun;

/**
 * Base of wave related data.
 *
 * @see BulletInfo
 * @see ShotWaveImpl
 * @see SurfWaveImpl
 */
public abstract class AbstractWave implements Wave {

    private final int index;
    /**
     * This is public and mutable. It starts at Segments.EMPTY rather than null.
     */
    public BulletInfo segment = Segments.EMPTY;
    /**
     * Statistics of the wave.
     */
    Track stats = WaveStatsDefaults.DEFAULT;
    /**
     * The robot's history entry, linked by RobotHistory.
     */
    public HistoryEntry entry;

    protected AbstractWave(final int index) {
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final BulletInfo getSegment() {
        return segment;
    }

    @Override
    public final Track getStats() {
        return stats;
    }

    @Override
    public final String toString() {
        // Example: index 3 gives "ShotWaveImpl#3{" followed by stats and "}".
        return getClass().getSimpleName() + '#' + index + '{' + stats + '}';
    }

}
