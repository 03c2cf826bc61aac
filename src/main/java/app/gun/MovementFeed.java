package app.gun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The movement feed: each turn it is handed the gun, it plans against the waves the PlanSource
 * picks, searches the candidate paths of the MovePlanner two legs deep in cost order, and drives
 * the body with the first command of the cheapest path. Its path points are what gets drawn.
 */
public final class MovementFeed implements ShotFeed, Component
{
    private final BattleView graph;
    private final PlanSource source;
    private final MovePlanner planner;
    private Object candidate;
    private Leg best;
    private List path = Collections.emptyList();

    public MovementFeed(BattleView graph, PlanSource source, MovePlanner planner)
    {
        this.graph = graph;
        this.source = source;
        this.planner = planner;
    }

    @Override
    public final void onGun(Gun gun)
    {
        if(!planner.isReady())
        {
            return;
        }
        // With no enemy left the robot plans alone, against decoys.
        final boolean solo = graph.activeCount() == 0;
        final List waves = source.candidates(solo);
        final PathScorer root = source.plan(solo, waves);
        final SampledSnapshot start = new SampledSnapshot(graph.timeSource().current(), null);
        planner.setTarget(waves.isEmpty() ? null : (Agent) waves.get(0));

        // Paths keep moving until the last wave has passed, at most 130 ticks.
        long end = start.getTime();
        for(Agent wave : (List<Agent>) waves)
        {
            end = Math.max(end, start.getTime() + (long) Math.ceil(wave.timeToImpact(start.getTime(), start.getPosition(), 0)));
        }
        final SearchLimit limit = new SearchLimit(Math.min(end, start.getTime() + 130));

        final Object previous = candidate == null ? planner.defaultCandidate() : planner.withCurrentPosition(candidate);
        best = (Leg) new PriorityNodeIterator(new Leg(start, previous, root, limit)).nextNode();
        final List points = new ArrayList(best.points);
        Leg first = best;
        while(first.parent.parent != null)
        {
            first = first.parent;
            points.addAll(0, first.points);
        }
        this.candidate = first.candidate;
        this.path = points;
        first.command.onGun(gun);
    }

    @Override
    public final void cleanup()
    {
        this.best = null;
        this.path = Collections.emptyList();
    }

    @Override
    public final void paint(Canvas canvas)
    {
        if(best != null)
        {
            best.scorer.paintAt(canvas, graph.time());
        }
    }

    @Override
    public final Iterator iterator()
    {
        return path.iterator();
    }

    /**
     * One leg of a path: a candidate planned from the end of its parent leg and run until the
     * scorer ends the branch. The root is the start, and legs two deep are goals.
     */
    private final class Leg implements TreeNode
    {
        final Leg parent;
        final SampledSnapshot end;
        final Object candidate;
        final PathScorer scorer;
        final SearchLimit limit;
        final List points = new ArrayList();
        final int depth;
        Condition command;

        Leg(SampledSnapshot start, Object candidate, PathScorer scorer, SearchLimit limit)
        {
            this.parent = null;
            this.end = start;
            this.candidate = candidate;
            this.scorer = scorer;
            this.limit = limit;
            this.depth = 0;
        }

        Leg(Leg parent, Object candidate)
        {
            this.parent = parent;
            this.candidate = candidate;
            this.limit = parent.limit;
            this.depth = parent.depth + 1;
            this.scorer = parent.scorer.branch(parent.end);
            final MovePlan plan = planner.planMove(candidate, parent.end, limit);
            this.end = plan.start();
            Condition next;
            do
            {
                next = plan.apply(end);
                if(command == null)
                {
                    command = next;
                }
                end.advance(next);
                points.add(end.getPosition());
            }
            while(!scorer.update(end, next, plan));
        }

        @Override
        public boolean isGoal()
        {
            return depth == 2;
        }

        @Override
        public double cost()
        {
            return scorer.getCost();
        }

        @Override
        public Iterable<TreeNode> children()
        {
            final List children = new ArrayList();
            for(Object next : planner.generateCandidates(end, candidate, depth))
            {
                children.add(new Leg(this, next));
            }
            return children;
        }
    }
}
