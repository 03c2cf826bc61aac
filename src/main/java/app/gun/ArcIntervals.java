package app.gun;

/**
 * Live view of a list of start and end angle pairs, each arc running clockwise from start to end.
 */
public final class ArcIntervals implements Intervals
{
    private final DoubleList arcs;

    public ArcIntervals(DoubleList arcs)
    {
        this.arcs = arcs;
    }

    @Override
    public final boolean isEmpty()
    {
        return arcs.size() == 0;
    }

    @Override
    public final void forEach(IntervalCollector collector)
    {
        for(int i = 0; i < arcs.size(); i += 2)
        {
            collector.collect(arcs.values[i], arcs.values[i + 1]);
        }
    }

    /**
     * Draws the arcs on the band the wave crosses next tick.
     */
    public final void draw(Canvas canvas, BattleEvent origin, double radius, double speed)
    {
        Profile.drawArcs(canvas, origin, radius, this);
        Profile.drawArcs(canvas, origin, radius + speed, this);
    }

    @Override
    public final IntervalCursor cursor()
    {
        return new IntervalCursor()
        {
            private int index;

            @Override
            public boolean hasNext()
            {
                return index < arcs.size();
            }

            @Override
            public double halfWidth()
            {
                return 0.5 * MathUtil.normalAbsolute(arcs.values[index + 1] - arcs.values[index]);
            }

            @Override
            public double center()
            {
                return arcs.values[index] + halfWidth();
            }

            @Override
            public void advance()
            {
                index += 2;
            }
        };
    }
}
