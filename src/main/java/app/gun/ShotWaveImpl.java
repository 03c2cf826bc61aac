package app.gun;

/**
 * Wave that we have shot.
 */
public final class ShotWaveImpl extends AbstractWave implements ShotWave {

    /**
     * Placeholder wave with index 0.
     */
    public static final ShotWave EMPTY = new ShotWaveImpl(0);

    /**
     * @see AbstractWave
     */
    public ShotWaveImpl(final int index) {
        // EMPTY uses index 0, so its index is the same as the root surf wave's.
        super(index);
    }

}
