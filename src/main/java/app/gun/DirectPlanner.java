/*
 * Plans waves without sampling: an agent counts as resolved once its remaining distance to the
 * snapshot position is at most 1, and the result is the plain pairState arc.
 */
package app.gun;

public final class DirectPlanner extends AbstractPlanner
{
    public DirectPlanner(PlanContext context)
    {
        super(context);
    }

    private DirectPlanner(DirectPlanner other)
    {
        super(other);
    }

    @Override
    public final SearchState copy()
    {
        return new DirectPlanner(this);
    }

    @Override
    public final PlanResult plan(SimSnapshot snapshot, Agent agent, int index, boolean fresh, MovePolicy sampler)
    {
        if(agent.distanceLeft(snapshot.time(), snapshot.position()) <= 1)
        {
            return pairState(snapshot.position(), agent.origin());
        }
        return null;
    }
}
