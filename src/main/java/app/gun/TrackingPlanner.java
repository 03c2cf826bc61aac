/*
 * Resolves waves by tracking the angles a wave sweeps across the moving position. Each wave index
 * keeps a WaveState, created as a Predictor from the wave origin and updated on each tryPlan call
 * until it reports that the wave has passed; the result is then built from its start and end
 * angles. Copies deep-copy these states through WaveState.copy. Outside cautious or debug mode, a
 * branch that is not fresh samples future ticks ahead of a wave that has nearly arrived. In
 * BotState mode the planner records states and points for paintAt.
 */
package app.gun;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class TrackingPlanner extends AbstractPlanner implements Planner
{
    /**
     * Open WaveState for each agent index; an entry is removed once its wave resolves.
     */
    private final HashMapping weights;

    /**
     * Resolved agents and their states, kept only in BotState mode for paintAt; a copy starts with
     * none.
     */
    private Map candidates;
    private ArrayList marks;

    public TrackingPlanner(PlanContext context)
    {
        super(context);
        this.weights = new HashMappingImpl();
    }

    private TrackingPlanner(TrackingPlanner other)
    {
        super(other);

        final IntMap source = other.weights;
        final HashMapping copied = new HashMappingImpl();
        IntMapIterator iter = source.entries();
        while(iter.hasNext())
        {
            copied.put(iter.key(), ((WaveState)iter.value()).copy());
            iter.advance();
        }

        this.weights = copied;
        this.candidates = null;
        this.marks = null;
    }

    @Override
    public final SearchState copy()
    {
        return new TrackingPlanner(this);
    }

    @Override
    public final PlanResult plan(SimSnapshot snapshot, Agent agent, int index, boolean fresh, MovePolicy sampler)
    {
        if (context.config.cautious() || DebugSwitch.enabled)
        {
            return tryPlan(snapshot, agent, index);
        }

        if (fresh)
        {
            return tryPlan(snapshot, agent, index);
        }

        // angSpeed is the distance from the next tick's wave front to the position.
        final double veloAngle = agent.radiusAt(snapshot.time() + 1);
        final double angSpeed = agent.distanceTo(snapshot.position()) - veloAngle;
        // Sampling only pays off when the wave is about to arrive
        if (!(angSpeed <= 26)) return null;

        // From here a SampledSnapshot is advanced with conditions from the sampler until tryPlan
        // resolves the wave; after 100 steps the planner gives up and returns the pairState arc.
        final SampledSnapshot realized = new SampledSnapshot(snapshot);

        int count = 0;
        do
        {
            final PlanResult test;
            if((test = tryPlan(realized, agent, index)) != null)
            {
                return test;
            }

            realized.advance((Condition)sampler.apply(realized));
            if(++count >= 100)
            {
                Log.LOGGER.warn("count >= 100");
                return pairState(snapshot.position(), agent.origin());
            }
        }
        while(true);
    }

    /**
     * Returns null until the wave's state reports that it has passed; the update gets this tick's
     * radius, that radius plus the wave speed, and the position.
     */
    private PlanResult tryPlan(SimSnapshot snapshot, Agent agent, int index)
    {
        final WaveState state = entryFor(agent, index);

        final double tickStartAngle = agent.radiusAt(snapshot.time());
        if (!state.update(tickStartAngle + agent.speed(), tickStartAngle, snapshot.position()))
        {
            return null;
        }

        // Removing the entry means later copies do not carry the resolved state.
        this.weights.remove(index);

        if(BotState.enabled)
        {
            if(candidates == null)
            {
                candidates = new HashMap();
            }
            candidates.put(agent, state);
        }

        if(BotState.enabled && state.hasPoint())
        {
            if(marks == null)
            {
                marks = new ArrayList();
            }
            marks.add(state.point());
        }

        return makeResult(snapshot, agent, state);
    }

    private WaveState entryFor(Agent agent, int index)
    {
        return (WaveState)weights.computeIfAbsent(index, key -> new Predictor(agent.origin()));
    }

    /**
     * Centers the result halfway along the normalized turn from start angle to end angle, with
     * half of that turn as width. Example: start 1.0 with a normalized end-minus-start of 0.4
     * gives theta 1.2 and width 0.2. The weight is Profile.angularWidth of the distance from the
     * origin to the state's point.
     */
    private static PlanResult makeResult(SimSnapshot snapshot, Agent agent, WaveState entry)
    {
        final double start = entry.startAngle();
        final double end = entry.endAngle();

        final double offset = 0.5 * MathUtil.normalRelative(end - start);
        double half = Math.abs(offset);
        double theta = start + offset;

        final Point point = entry.point();
        // A NaN center falls back to pairState; a NaN point is first moved onto the snapshot
        // position.
        if (Double.isNaN(theta))
        {
            Log.LOGGER.warn("NaN {} {}", point, theta);
            return pairState(snapshot.position(), agent.origin());
        }
        else if (Double.isNaN(point.x) || Double.isNaN(point.y))
        {
            Log.LOGGER.warn("NaN {} {}", point, theta);
            point.moveTo(snapshot.position());
        }
        final double weight = Clamp.distance(agent.origin(), point);
        return new PlanResult(theta, half, Profile.angularWidth(weight));
    }

    @Override
    public final void paintAt(Canvas canvas, long now)
    {
        // Recorded points are drawn as dots of size 9.
        if(marks != null)
        {
            for(BattleEvent point:(ArrayList<BattleEvent>)marks)
            {
                canvas.drawDot(point, 9);
            }
        }

        if(candidates != null)
        {
            // Draws two lines per candidate, on its left and right angles, from the current radius
            // out to one tick further; FutureWave agents are drawn 20 ticks ahead.
            candidates.forEach((BiConsumer)(agent, state) ->
            {
                double veloAngle = ((Agent)agent).radiusAt(agent instanceof FutureWave ? now + 20 : now);
                double angSpeed = veloAngle + ((Agent)agent).speed();

                Point startP1 = Clamp.project(((Agent)agent).origin(), ((WaveState)state).leftAngle(), veloAngle);
                Point startP2 = Clamp.project(((Agent)agent).origin(), ((WaveState)state).rightAngle(), veloAngle);
                Point endP1 = Clamp.project(((Agent)agent).origin(), ((WaveState)state).leftAngle(), angSpeed);
                Point endP2 = Clamp.project(((Agent)agent).origin(), ((WaveState)state).rightAngle(), angSpeed);

                canvas.setColor(Color.WHITE);
                canvas.drawLine(startP1, endP1);
                canvas.drawLine(startP2, endP2);
            });
        }
    }
}
