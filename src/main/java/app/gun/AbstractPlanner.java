/*
 * Tracks which waves a search branch has resolved and prices each resolution. advance is called
 * once per simulated tick. It asks the subclass's plan for every still-active agent in the
 * context's agents list and delayed list, clears that agent's bit once plan returns a result, and
 * adds a profile-based or hit-chance cost. The copy constructor makes a child branch: it shares
 * the context, clones the active sets and cached snapshots, and starts its own cost at zero.
 * isDone reports when both sets are empty.
 */
package app.gun;

public abstract class AbstractPlanner implements SearchState
{
    protected final PlanContext context;
    /**
     * One bit per entry of context.agents, set while that agent is unresolved; bit indices also
     * index context.profiles.
     */
    private BitSet activeLeft;
    /**
     * One bit per entry of context.delayed, set while that wave is unresolved.
     */
    private BitSet activeRight;
    /**
     * Copy depth: 0 for a root and one more per copy; it decides fresh in the copy constructor.
     */
    private int age;
    /**
     * Holds the cost of every resolution after the first in an advance call, plus all delayed-wave
     * costs; getWeight reports it.
     */
    private double costSum;
    /**
     * Per delayed index, a copy of the snapshot taken on the tick before that wave fires; stays
     * null until such a tick is met.
     */
    private HashMapping cacheMap;
    /**
     * Cost of the first agent resolved in an advance call; the copy constructor resets it to 0,
     * and getCost reports it.
     */
    private double ownCost;
    /**
     * Passed on to plan; it becomes true for copies deeper than one level and after any non-simple
     * profile is resolved.
     */
    private boolean fresh;

    public AbstractPlanner(PlanContext context)
    {
        this.context = context;
        this.activeLeft = BitSet.create(context.agents.size(), true);
        this.activeRight = BitSet.create(context.delayed.size(), true);
        this.costSum = 0;
        this.age = 0;
        this.ownCost = 0;
        this.fresh = false;
    }

    public AbstractPlanner(AbstractPlanner other)
    {
        this.context = other.context;
        this.activeLeft = new BitSet(other.activeLeft);
        this.activeRight = new BitSet(other.activeRight);
        this.costSum = other.costSum;
        this.age = other.age + 1;
        // The map is rebuilt so this branch can add entries without touching the parent's map, but
        // the snapshot objects are put in as the same references.
        this.cacheMap = other.cacheMap == null? null : new HashMappingImpl(other.cacheMap.size());
        if(this.cacheMap != null)
        {
            final IntMap op = other.cacheMap;
            IntMapIterator siterator = op.entries();
            while(siterator.hasNext())
            {
                cacheMap.put(siterator.key(), (SimSnapshot)siterator.value());
                siterator.advance();
            }
        }
        this.ownCost = 0;
        // For example, a root's child has age 1 and fresh false, and a grandchild has age 2 and
        // fresh true.
        this.fresh = this.age > 1;
    }

    /**
     * Returns null while the agent is not yet resolved at this snapshot; a non-null result takes
     * the agent out of the active set for good.
     */
    protected abstract PlanResult plan(SimSnapshot snapshot, Agent agent, int index, boolean fresh, MovePolicy perceiver);

    @Override
    public final double getCost()
    {
        return ownCost;
    }

    @Override
    public final double getWeight()
    {
        return costSum;
    }

    @Override
	public final boolean isDone()
    {
        if(activeLeft.isEmpty() && activeRight.isEmpty())
        {
        	return true;
        }
        return false;
    }

    @Override
	public final boolean advance(SimSnapshot snapshot, MovePolicy perceiver)
    {
        // Becomes true once an agent of the first list is resolved in this call, so the first such
        // cost goes to ownCost and later ones go to costSum.
        boolean hasValue = false;
        int idx;
        IndexCursor siterator = this.activeLeft.cursor();
        while(siterator.hasNext())
        {
            idx = siterator.index();
            Agent seek = (Agent)this.context.agents.get(idx);
            PlanResult state;
            if((state = this.plan(snapshot, seek, idx, this.fresh, perceiver)) != null)
            {
                siterator.remove();
                Profile profile = (Profile)this.context.profiles.get(idx);
                final double clampedWeight = Clamp.min(Double.POSITIVE_INFINITY, state.weight);
                double cost = 0;
                // Simple profiles score the result against one center, and the others against
                // their bins and arcs; the cost is the score times the agent weight, e.g. a score
                // of 0.4 and weight 2 give 0.8.
                cost += profile.simple
                        ? Profile.matchScore(state.theta, clampedWeight, profile.center)
                        : Profile.coverageScore(state.theta, clampedWeight, state.width, profile.bins, profile.primaryArcs, profile.secondaryArcs, profile.count <= 1);
                cost = seek.weight() * cost;
                if(hasValue)
                {
                    this.costSum += cost;
                }
                else
                {
                    this.ownCost += cost;
                }
                hasValue = true;
                // After a non-simple profile is resolved, later plan calls in this branch get
                // fresh true.
                if(!profile.simple)
                {
                    this.fresh = true;
                }
            }
        }

        IndexCursor it = this.activeRight.cursor();
        while(it.hasNext())
        {
            idx = it.index();
            Agent obj = (Agent)this.context.delayed.get(idx);
            // Waves fired later than the next tick are not considered yet
            long turnDiff = snapshot.time() + 1 - obj.fireTime();
            // turnDiff is negative for a wave that fires two or more ticks after this snapshot, so
            // that wave is left active and untouched.
            if(turnDiff >= 0)
            {
                // When the wave fires on the next tick, this snapshot is cached under its index;
                // creating the map here can also make advance return true.
                if(turnDiff == 0)
                {
                    if(this.cacheMap == null)
                    {
                        this.cacheMap = new HashMappingImpl();
                        if(this.activeLeft.isEmpty() || activeLeft.size() == 1)
                        {
                            hasValue = true;
                        }
                    }

                    this.cacheMap.put(idx, new PositionSnapshot(snapshot));
                }

                PlanResult outcome;
                if((outcome = plan(snapshot, obj, idx, this.fresh, perceiver)) != null)
                {
                    it.remove();
                    // The miss angle is measured from the wave origin to the cached position, or
                    // to the context's snapshot when none was cached.
                    SimSnapshot op = this.cacheMap == null? null : (SimSnapshot)this.cacheMap.get(idx);
                    if(op == null)
                    {
                        op = this.context.snapshot;
                    }
                    double cost = 0;
                    // The hit chance is halved twice and scaled by the agent weight, e.g. a chance
                    // of 0.8 with weight 1 costs 0.2.
                    cost = Profile.hitChance(outcome.weight, MathUtil.normalRelative(Clamp.angle(obj.origin(), op.position()) - outcome.theta)) * 0.5;
                    cost = 0.5 * obj.weight() * cost;
                    this.costSum += cost;
                }
            }
        }
        return hasValue;
    }

    /**
     * Builds a result centered on the angle that Clamp.angle gives from other to object, using the
     * Profile.angularWidth of their distance as both width and weight; the planners return it as
     * their plain or fallback answer.
     */
    public static PlanResult pairState(BattleEvent object, BattleEvent other)
    {
        double sp = Profile.angularWidth(Clamp.distance(other, object));
        return new PlanResult(Clamp.angle(other, object), sp, sp);
    }
}
