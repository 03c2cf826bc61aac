/*
 * Creates segmented waves and their hit handlers; startRound defaults to nothing.
 */
package app.gun;

public interface StrategyProvider
{
	default void startRound()
	{
	}

	SegmentedWave createWave(
		int wallShrinkage, int segment);

	WaveHandler createVisitor(
		Wave wave, double maxEscapeAngle);
}
