/*
 * Builds a SegmentSource from wall shrinkage, segment, target and bullet power.
 */
package app.gun;

public interface WaveFactory
{
	SegmentSource createWave(int wallShrinkage,
										int segment, Agent target,
										double power);
}
