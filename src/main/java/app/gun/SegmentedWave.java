/*
 * Segmented wave: counts segments, projects positions; onUpdate defaults to nothing.
 */
package app.gun;

public interface SegmentedWave extends Resettable, Trackable
{
	int getSegmentCount();

	SegmentSource projectPosition(Wave choices,
																									      double position);

	default void onUpdate(Estimate prediction)
	{
	}
}
