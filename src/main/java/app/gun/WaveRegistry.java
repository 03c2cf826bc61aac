package app.gun;

/**
 * Wave erecting factory.
 */
public final class WaveRegistry {

    /**
     * Used to construct {@code ShotWaveImpl} with index.
     */
    public static final Factory waveFactory = new IndexedFactory(ShotWaveImpl::new);

    /**
     * Assigns stats to the wave with the given index.
     *
     * @param index index
     * @param stats the robot state recorded for the wave
     */
    public static void setWaveStats(final int index, final Track stats) {
        // Negative indexes are ignored and leave all state unchanged.
        if (index < 0) {
            return;
        }
        // Index 0 does not create a wave. It updates the shared root surf wave instead.
        if (index == 0) {
            BotState.rootWave.stats = stats;
            return;
        }
        // The cast assumes waveFactory yields ShotWaveImpl, which holds for ShotWaveImpl::new.
        final ShotWaveImpl wave = (ShotWaveImpl) waveFactory.apply(index);
        wave.stats = stats;
        final int count = BotState.clock.getCount();
        // With a count of 1 the new wave becomes current. Above 1 the current wave is reset to
        // EMPTY. With 0 or less it is left as it was.
        if (count == 1) {
            BotState.currentWave = wave;
        } else if (count > 1) {
            BotState.currentWave = ShotWaveImpl.EMPTY;
        }
    }

    /**
     * Sets the enabled flag.
     *
     * @param enabled enabled
     * @see BotState#enabled
     */
    public static void setEnabled(final boolean enabled) {
        if (BotState.enabled != enabled) {
            BotState.enabled = enabled;
        }
    }

}
