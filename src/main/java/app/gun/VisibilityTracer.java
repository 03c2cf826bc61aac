/*
 * Finds the angles of a wave that other robots block. traceVisibility starts from the robots alive
 * when the wave fired, minus index 0 and the wave's source. addBlockers then turns each robot the
 * wave has reached into an arc around the point where the robot met the wave. Robots not yet
 * reached stay in the set, so later addBlockers calls on the same result check them again.
 */
package app.gun;

import java.util.ListIterator;

public final class VisibilityTracer
{
    private final BattleView graph;

    public VisibilityTracer(BattleView graph)
    {
        this.graph = graph;
    }

    public final VisibilityResult traceVisibility(Agent agent)
    {
        BitSet bits = new BitSet(graph.aliveAt(agent.fireTime()));

        bits.clear(0);
        bits.clear(agent.sourceIndex());

        VisibilityResult result = new VisibilityResult(bits);
        addBlockers(agent, result);
        return result;
    }

    public final boolean addBlockers(Agent agent, VisibilityResult validator)
    {
        if(validator == VisibilityResult.EMPTY)
        {
            return false;
        }

        boolean hasBlocker = false;
        IndexSet fold = validator.reachable;
        DoubleList arcs = validator.arcs;

        IndexCursor iter = fold.cursor();
        while(iter.hasNext())
        {
            final BattleEvent point;
            if((point = firstBlocker(agent, iter.index())) != null)
            {
                final BattleEvent position = agent.origin();
                final double dist;
                // A blocker within 36 units adds no arc but still leaves the set.
                if((dist = Clamp.distance(position, point)) > 36)
                {
                    final double blockAngle = Clamp.angle(position, point);
                    // The arc's half-width is asin(18 / dist); at a distance of 72, for example,
                    // it is asin(0.25), about 0.253 radians.
                    final double margin = MathUtil.asin(18 / dist);
                    final double one = blockAngle + margin;
                    final double another = blockAngle - margin;
                    arcs.reserve();
                    arcs.add(another);
                    arcs.add(one);
                    hasBlocker = true;
                }
                iter.remove();
            }
        }
        return hasBlocker;
    }

    /**
     * Returns null while the wave does not cover the robot's current track. Otherwise it walks the
     * robot's history from the fire time and solves the intercept between the last uncovered track
     * and the first covered one, falling back to a track position when no such pair exists.
     */
    private BattleEvent firstBlocker(Agent agent, int index)
    {
        final Track track = graph.snapshotOf(index);
        if(!agent.covers(track))
        {
            return null;
        }

        Track last = null;
        final ListIterator iterator = graph.historyFrom(index, agent.fireTime());
        while(iterator.hasNext())
        {
            final Track current = (Track)iterator.next();
            if(agent.covers(current))
            {
                if(last == null)
                {
                    Log.LOGGER.warn("last == null");
                    return current.position();
                }
                return InterceptSolver.solveIntercept(agent, last, current);
            }
            last = current;
        }

        Log.LOGGER.warn("not in iterator");
        return track.position();
    }
}
