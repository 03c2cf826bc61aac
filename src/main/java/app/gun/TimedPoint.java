/*
 * A WaveBase marked as a SyntheticWave; RoutePlanner.plan creates one for each nearby enemy when
 * it has no waves.
 */
package app.gun;

final class TimedPoint extends WaveBase implements SyntheticWave
{
    TimedPoint(WaveInfo source, BattleEvent origin)
    {
        super(source, origin);
    }
}
