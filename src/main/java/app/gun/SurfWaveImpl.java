/*
 * A concrete SurfWave whose only constructor fixes the index at 0.
 */
package app.gun;

/**
 * @see BotState#rootWave
 */
public final class SurfWaveImpl extends AbstractWave implements SurfWave {

    public SurfWaveImpl() {
        super(0);
    }

}
