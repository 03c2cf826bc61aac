/*
 * Scores one branch of the movement search. The root built by factory holds a TrackingPlanner or a
 * DirectPlanner. branch makes a child at a given position, with a copied planner, one more level
 * of depth, and a reference danger measured at that position. update runs once per simulated tick:
 * it advances the planner, adds up the danger of each position, and returns true once the branch
 * ends, after adding a cost that combines planner cost with average danger.
 */
package app.gun;

import java.util.List;

public final class ScoreTracker implements PathScorer
{
    private final Track track;
    private final List targets;
    private final PlanContext context;
    /**
     * One over the summed agent weights, or 1 when that value is not finite, as for an empty list
     * or weights summing to 0.
     */
    private final double normalizer;
    private final SearchState state;
    private double totalCost;
    private final int depth;
    /**
     * NaN at the root; branch sets it from the danger at the branch position.
     */
    private final double refDistance;
    private int steps;
    private double distSum;

    public ScoreTracker(Track track,
                        List targets,
                        List agents,
                        PlanContext context,
                        boolean tracking)
    {
        this.track = track;
        this.targets = targets;
        this.context = context;

        final double reciprocal = 1.0 / sumLengths(agents);
        this.normalizer = Double.isFinite(reciprocal)? reciprocal : 1.0;
        this.state = tracking ? new TrackingPlanner(context) : new DirectPlanner(context);
        this.totalCost = 0;
        this.depth = 0;
        this.refDistance = Double.NaN;
        this.steps = 0;
        this.distSum = 0;
    }

    private ScoreTracker(ScoreTracker other, TimedPosition position)
    {
        this.track = other.track;
        this.targets = other.targets;
        this.context = other.context;
        this.normalizer = other.normalizer;
        this.state = other.state.copy();
        this.totalCost = other.totalCost;
        this.depth = other.depth + 1;
        final double refDist = costOf((SimSnapshot)position);
        // A zero danger is replaced by 1 so that the ratios in update stay finite.
        this.refDistance = refDist == 0 ? 1 : refDist;
        this.steps = 0;
        this.distSum = 0;
    }

    @Override
    public final boolean update(SimSnapshot snapshot, Condition offsetFlag, MovePolicy perceiver)
    {
        ++steps;
        final double dist = costOf(snapshot);
        distSum += dist;

        // The planner advances before the end test, so a wave resolved on this tick counts; having
        // all waves done ends the branch only while offsetFlag equals Condition.DEFAULT.
        final boolean anyWeapon = state.advance(snapshot, perceiver);
        // The branch ends when the first level resolves a wave, the step limit is reached, or all waves are done
        if (!(depth == 1 & anyWeapon) && steps < 130 && (!state.isDone() || !Condition.same(offsetFlag, Condition.DEFAULT)))
        {
            return false;
        }

        double stateCost = state.getCost();
        // The delayed-wave weight is added only at depth 2.
        if(depth == 2)
        {
            stateCost += state.getWeight();
        }
        final double averageDistance = distSum / steps;
        // Example: normalizer 0.5, stateCost 0.1 and a danger ratio of 2 give (1 + 2) * (1 + 2) =
        // 9.
        final double semi = (normalizer * 20 * stateCost + averageDistance / refDistance) * (1 + averageDistance / refDistance);
        totalCost += semi;
        return true;
    }

    /**
     * Clamp.project is applied to the snapshot position with the heading and 140, and danger is
     * then measured from that position. Each target adds its energy ratio to the own track,
     * clamped between 0.25 and 4, divided by the squared distance, plus 100 or 100,100 inside two
     * squared-distance thresholds. Example: a target with half the own energy at squared distance
     * 10000 adds 0.00005.
     */
    private double costOf(SimSnapshot snapshot)
    {
        final BattleEvent predicted = snapshot.position();
        Clamp.project(predicted, snapshot.heading(), 140.0);

        double total = 0;
        for(BulletInfo target:(List<BulletInfo>)targets)
        {
            double bonus = 0;
            final double scale;
            if((scale = Clamp.distanceSq(predicted, target.position())) < 2704)
            {
                bonus = 100;
            }
            if(scale < 1369)
            {
                bonus += 100_000;
            }
            double speed = target.energy();
            double ratio = speed / track.energy();
            double base = Clamp.clamp(0.25, ratio, 4.0);
            total += bonus + base / scale;
        }
        return total;
    }

    @Override
    public final PathScorer branch(TimedPosition position)
    {
        return new ScoreTracker(this, position);
    }

    /**
     * The factory RoutePlanner builds its scorers with: scored against the own track, with the
     * precise TrackingPlanner against one enemy and the cheaper DirectPlanner in melee.
     */
    public static PlannerFactory factory(BattleView graph)
    {
        return (self, robots, agents, context) -> new ScoreTracker(graph.snapshotOf(0), robots, agents, context, graph.activeCount() <= 1);
    }

    @Override
    public final void paintAt(Canvas canvas, long now)
    {
        if(state instanceof TimedPainter)
        {
            ((TimedPainter) state).paintAt(canvas, now);
        }
    }

    @Override
    public final double getCost()
    {
        return totalCost;
    }

    private static double sumLengths(List agents)
    {
        double sum = 0;
        for(Agent agent:(List<Agent>) agents)
        {
            sum += agent.weight();
        }
        return sum;
    }
}
