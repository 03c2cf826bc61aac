/*
 * Chooses which waves the route search must dodge and hands them to a scorer. candidates collects
 * active, fire and future waves, plus decoy or tracked waves in some modes, and keeps the soonest
 * few. plan splits them into waves that get a Profile and delayed FutureWave waves, builds a
 * PlanContext, and asks the PlannerFactory for a PathScorer. A plan call that is not solo keeps
 * its lists for onPaint until onTurnEnd clears them.
 */
package app.gun;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

public final class RoutePlanner implements RoundAdapter, Renderable, PlanSource
{
    private final BattleView graph;
    private final WaveLookup lookup;
    /**
     * Maps an agent to the Profile used to score it.
     */
    private final Function projector;
    /**
     * Waves with profiles from the non-solo plan calls of this turn; each position matches the
     * same position in profiles, and only onPaint reads them.
     */
    private final List plannedPaths = new ArrayList();
    /**
     * FutureWave agents from the same calls, drawn as plain circles.
     */
    private final List specialPaths = new ArrayList();
    private final List profiles = new ArrayList();
    private final PlannerFactory factory;
    private final Config config;

    public RoutePlanner(BattleView graph, WaveLookup lookup, Function agentFactory, PlannerFactory factory, Config config)
    {
        this.graph = graph;
        this.lookup = lookup;
        this.projector = agentFactory;
        this.factory = factory;
        this.config = config;
    }

    @Override
    public final void onTurnEnd()
    {
        this.plannedPaths.clear();
        this.specialPaths.clear();
        this.profiles.clear();
    }

    @Override
    public final PathScorer plan(boolean solo, List candidates)
    {
        candidates.isEmpty();
        // Holds the current Snapshot from the time source and shadows the config field, which this
        // method reaches as this.config.
        final Snapshot config = graph.timeSource().current();
        final List gunStates = Iterables.toList(graph.activeEnemies());

        // With an enemy engaged but no waves given, one TimedPoint wave is added for each enemy
        // whose squared distance is below 1.3 times its RobotFinder.thresholds entry; each is
        // stamped with the next tick.
        if(graph.isEngaged() && candidates.isEmpty())
        {
            List filtered = new ArrayList();
            final double[] gaps = RobotFinder.thresholds(gunStates);
            int count = gunStates.size();
            for(int b = 0;b < count;b++)
            {
                final BulletInfo aux;
                if(Clamp.distanceSq((aux=(BulletInfo)gunStates.get(b)).position(), config.position()) < gaps[b] * 1.3)
                {
                    filtered.add(new TimedPoint(new WaveInfo(aux.id(), graph.time() + 1, 3), aux.position()));
                }
            }
            candidates.addAll(filtered);
        }

        List visible = new ArrayList();
        List shapes = new ArrayList();
        List full = new ArrayList();
        // FutureWave agents go to the delayed list; each other agent gets a Profile, so shapes stays
        // index-aligned with visible and the planner looks up both by the same index.
        for(Agent cyclist:(List<Agent>)candidates)
        {
            if (cyclist instanceof FutureWave)
            {
                full.add(cyclist);
            }
            else
            {
                visible.add(cyclist);
                shapes.add((Profile)this.projector.apply(cyclist));
            }
        }
        // Solo calls leave the painted lists unchanged.
        if(!solo)
        {
            this.plannedPaths.addAll(visible);
            this.specialPaths.addAll(full);
            this.profiles.addAll(shapes);
        }

        graph.refresh();
        // visible, shapes and full become the context's agents, profiles and delayed lists, which
        // the planners read.
        PlanContext context = new PlanContext(config, visible, shapes, full, this.config);
        return factory.get(config, gunStates, visible, context);
    }

    /**
     * Returns at most nine waves. Solo calls add nine decoy waves at random points of a 1000 by
     * 1000 area, stamped one tick in the past; debug mode adds tracked waves while a lone enemy
     * has energy left.
     */
    @Override
    public final List candidates(boolean solo)
    {
        Iterable primary = Iterables.toList(lookup.getActiveWaves());

        if(solo)
        {
            // Random decoy waves spread over the field
            Collection decoys = new ArrayList();
            for(int i = 0; i < 9; i++)
            {
                WaveInfo mockWave = new WaveInfo(0, graph.time() - 1, 3);
                Point mockPoint = new Point(ThreadLocalRandom.current().nextDouble() * 1000, ThreadLocalRandom.current().nextDouble() * 1000);
                TrackedWave mock = new TrackedWave(mockWave, mockPoint);
                decoys.add(mock);
            }
            primary = Iterables.concatAll(primary, decoys);
        }

        Iterable results = Iterables.concat(primary, lookup.getFireWaves());
        results = Iterables.concat(results, lookup.getFutureWaves());

        if(DebugSwitch.enabled)
        {
            BulletInfo hit;
            if((hit = graph.getLoneEnemy()) != null && hit.energy() > 0)
            {
                results = Iterables.concat(results, lookup.getTracked());
            }
        }

        return selectTop(results);
    }

    /**
     * Keeps up to nine agents with the smallest timeToImpact above 1, sorted in ascending order.
     * Example: costs 5, 12, 40 and 50 keep only the first two, since 50 - 5 and 40 - 5 exceed 30
     * but 12 - 5 does not.
     */
    private List selectTop(Iterable candidates)
    {
        final BattleEvent current = this.graph.timeSource().getPosition();
        Heap queue = new MaxHeap();
        // The offset passed to timeToImpact flips sign in cautious or debug mode.
        final double distance = this.config.cautious() || DebugSwitch.enabled ? -26 : 26;
        // Keeps the nine candidates with the lowest cost
        for(Agent agent:(Iterable<Agent>)candidates)
        {
            final double cost = agent.timeToImpact(this.graph.time(), current, distance);
            // Agents whose cost is 1 or less are left out.
            if(1 < cost)
            {
                // A max-heap keyed by cost: once it is full, the costliest entry is swapped out
                // for any cheaper agent.
                if(queue.size() < 9)
                {
                    queue.push(agent, cost);
                }
                else if(queue.peekKey() > cost)
                {
                    queue.pop();
                    queue.push(agent, cost);
                }
            }
        }

        List result = new ArrayList(queue.size());
        DoubleSequence costs = new DoubleList(queue.size());
        // Popping yields costs from high to low; reversing result and sorting costs puts both in
        // ascending order, so costs.get(i) belongs to result.get(i).
        while(!queue.isEmpty())
        {
            result.add((Agent)queue.peek());
            costs.append(queue.peekKey());
            queue.pop();
        }

        final int count = result.size();
        Collections.reverse(result);
        costs.sort();
        if(count > 0)
        {
            // Drops trailing candidates that are far costlier than the best one
            final double ceiling = costs.get(0);
            // Walks back from the costliest end and stops at the first candidate within 30 of the
            // best, so the best candidate is never removed.
            for(int i = count - 1; i > 0; i--)
            {
                final double diff = costs.get(i) - ceiling;
                if(diff > 30)
                {
                    result.remove(i);
                }
                else
                {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Draws each planned wave's arcs and profile around its origin at its current radius, never
     * less than 8, then draws each delayed wave as a circle at its radius 20 ticks ahead.
     */
    @Override
    public final void onPaint(Canvas canvas)
    {
        long tick = this.graph.time();
        boolean first = true;
        int idx = 0;
        for(Agent path:(List<Agent>) this.plannedPaths)
        {
            if(first)
            {
                canvas.setColor(colorOf(path));
                first = false;
            }
            else
            {
                // Later paths keep the RGB of colorOf and take an alpha of 0x80, which makes them
                // half transparent.
                canvas.setColor(new Color(colorOf(path).getRGB() & 16777215 | 0x80000000, true));
            }
            // Indexing profiles with idx works because plan adds to both lists together.
            Profile profile = (Profile)this.profiles.get(idx);
            TimeSource position = this.graph.timeSource();
            BattleEvent location = position.getPosition();

            final BattleEvent loc = path.origin();
            final double prob = path.radiusAt(tick);
            final double angle = Math.max(8, prob);

            canvas.setColor(Color.CYAN);
            Profile.drawArcs(canvas, loc, angle, profile.secondaryArcs);

            canvas.setColor(Color.GREEN);
            Profile.drawArcs(canvas, loc, angle, profile.primaryArcs);

            profile.draw(canvas, loc, angle);
            profile.drawDetail(canvas, loc, angle, path.speed(), location, path);
            profile.overlay.draw(canvas, loc, angle, path.speed());
            ++idx;
        }
        for(Agent fast:(List<Agent>)this.specialPaths)
        {
            canvas.setColor(Color.YELLOW.darker());
            canvas.drawCircle(fast.origin(), Math.max(8, fast.radiusAt(tick + 20)));
        }
    }

    /**
     * FiredWave agents draw gray, all others black.
     */
    private static Color colorOf(Agent oth)
    {
        return oth instanceof FiredWave ? Color.GRAY : Color.BLACK;
    }
}
