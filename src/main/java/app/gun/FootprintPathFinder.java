package app.gun;

import robocode.Rules;

/**
 * Plans an orbit around a centre point: each tick it heads at the candidate's angle off the line
 * from the centre, smoothed along the footprint's walls, driving backwards where that turns less,
 * at full speed until the limit; direction 0 stands still.
 */
public final class FootprintPathFinder implements PathFinder
{
    private final Footprint footprint;

    public FootprintPathFinder(Footprint footprint, Arena field)
    {
        this.footprint = footprint;
    }

    @Override
    public final MovePlan findPath(SimSnapshot start, Position center, int direction, int firstDirection, double distance, SearchLimit limit)
    {
        final SampledSnapshot origin = new SampledSnapshot(start, footprint);
        final int orientation = Integer.signum(firstDirection);
        final Point pivot = new Point(center.getX(), center.getY());
        return new MovePlan()
        {
            @Override
            public SampledSnapshot start()
            {
                return new SampledSnapshot(origin);
            }

            @Override
            public Condition apply(SampledSnapshot state)
            {
                if(direction == 0 || state.getTime() >= limit.endTime)
                {
                    return Condition.DEFAULT;
                }
                final BattleEvent position = state.getPosition();
                final double goal = footprint.smooth(position.getX(), position.getY(),
                        Clamp.angle(pivot, position) + orientation * distance, orientation);
                final double turn = MathUtil.normalRelative(goal - state.heading());
                // Driving backwards turns less when the goal lies behind.
                return Math.abs(turn) > Math.PI / 2
                        ? new Condition(MathUtil.normalRelative(turn + Math.PI), -Rules.MAX_VELOCITY)
                        : new Condition(turn, Rules.MAX_VELOCITY);
            }
        };
    }
}
