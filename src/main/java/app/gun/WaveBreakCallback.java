/*
 * Called when a wave breaks.
 */
package app.gun;

public interface WaveBreakCallback {
    void onWaveBreak(final WaveEntry wave);
}
