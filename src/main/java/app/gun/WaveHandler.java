package app.gun;

public interface WaveHandler
{
	void onWaveHit(Wave2 wave, double confidence);

	/**
	 * Timing hook, which ignores the report unless overridden.
	 */
	default void onWaveHitTime(Wave2 wave,
															   double position,
															   long time)
	{
	}
}
