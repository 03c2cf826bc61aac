/*
 * Receives wave hits with a confidence; hit-time callbacks default to nothing.
 */
package app.gun;

public interface WaveHandler
{
	void onWaveHit(SegmentedWave wave, double confidence);

	default void onWaveHitTime(SegmentedWave wave,
															   double position,
															   long time)
	{
	}
}
