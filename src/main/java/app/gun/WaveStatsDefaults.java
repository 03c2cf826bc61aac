package app.gun;

public final class WaveStatsDefaults {

    /** Stats of a wave before any are known: the empty snapshot. */
    public static final Track DEFAULT = StatusSnapshot.EMPTY;

    private WaveStatsDefaults() {
    }
}
