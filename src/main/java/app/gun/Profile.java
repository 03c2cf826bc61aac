package app.gun;

import java.util.ListIterator;
import java.util.function.Function;

/**
 * Where a wave is dangerous: the head-on angle from its origin to where the robot stood when it
 * was fired (primaryArcs, one arc per bin), and the arcs other robots block (secondaryArcs). A
 * wave nothing blocks keeps the simple profile, scored by the head-on angle alone.
 */
public final class Profile
{
    public final double center;
    public final double[] bins;
    public final int count;
    public final boolean simple;
    public final Intervals primaryArcs;
    public final Intervals secondaryArcs;
    public final ArcIntervals overlay;

    private Profile(Agent agent, BattleView graph, VisibilityTracer tracer)
    {
        final ListIterator history = graph.historyFrom(0, agent.fireTime() - 1);
        final BattleEvent target = history.hasNext() ? ((Track) history.next()).position() : graph.timeSource().getPosition();
        this.center = Clamp.angle(agent.origin(), target);
        final double half = angularWidth(Clamp.distance(agent.origin(), target));
        final DoubleList danger = new DoubleList(2);
        danger.add(center - half);
        danger.add(center + half);
        this.overlay = new ArcIntervals(danger);
        this.primaryArcs = overlay;
        this.bins = new double[]{1};
        this.count = bins.length;
        // Overlapping blockers are merged into one arc each.
        this.secondaryArcs = new ArcIntervals(ArcMath.unionIntervals(tracer.traceVisibility(agent).arcView));
        this.simple = secondaryArcs.isEmpty();
    }

    /**
     * The Function RoutePlanner makes one Profile per wave with.
     */
    public static Function factory(BattleView graph, VisibilityTracer tracer)
    {
        return agent -> new Profile((Agent) agent, graph, tracer);
    }

    /**
     * Half the angle a robot (18 units to each side) spans at the given distance.
     */
    public static double angularWidth(double distance)
    {
        return Math.atan(18 / distance);
    }

    /**
     * Chance that a shot off by offset hits a robot of angular half-width weight: 1 inside it,
     * falling off like a bell curve outside.
     */
    public static double hitChance(double weight, double offset)
    {
        final double outside = Math.max(0, Math.abs(offset) - weight) / weight;
        return Math.exp(-0.5 * outside * outside);
    }

    public static double matchScore(double theta, double weight, double center)
    {
        return hitChance(weight, MathUtil.normalRelative(theta - center));
    }

    /**
     * Danger of passing the wave at theta: each primary arc's chance by its bin weight (summed for
     * a single arc, averaged over several), times the share of the robot's span no robot blocks.
     */
    public static double coverageScore(double theta, double weight, double width, double[] bins, Intervals primaryArcs, Intervals secondaryArcs, boolean single)
    {
        double danger = 0;
        int i = 0;
        for(IntervalCursor cursor = primaryArcs.cursor(); cursor.hasNext(); cursor.advance())
        {
            danger += bins[i++] * hitChance(Math.max(weight, cursor.halfWidth()), MathUtil.normalRelative(theta - cursor.center()));
        }
        if(!single)
        {
            danger /= i;
        }
        return danger * ArcMath.coverage(theta, Math.max(width, weight), secondaryArcs);
    }

    public static void drawArcs(Canvas canvas, BattleEvent origin, double radius, Intervals arcs)
    {
        arcs.forEach((start, end) ->
        {
            final double step = MathUtil.normalAbsolute(end - start) / 8;
            for(int i = 0; i < 8; i++)
            {
                canvas.drawLine(Clamp.project(origin, start + i * step, radius), Clamp.project(origin, start + (i + 1) * step, radius));
            }
        });
    }

    public final void draw(Canvas canvas, BattleEvent origin, double radius)
    {
        canvas.drawDot(Clamp.project(origin, center, radius), 3);
    }

    /**
     * The head-on line across the next tick's band, and the robot's own span at its distance.
     */
    public final void drawDetail(Canvas canvas, BattleEvent origin, double radius, double speed, BattleEvent location, Agent agent)
    {
        canvas.drawLine(Clamp.project(origin, center, radius), Clamp.project(origin, center, radius + speed));
        final double distance = agent.distanceTo(location);
        final double bearing = Clamp.angle(origin, location);
        final double half = angularWidth(distance);
        canvas.drawLine(Clamp.project(origin, bearing - half, distance), Clamp.project(origin, bearing + half, distance));
    }
}
