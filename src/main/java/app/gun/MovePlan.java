package app.gun;

/**
 * A planned movement: the state it starts from and the command for each state on the way.
 */
public interface MovePlan extends MovePolicy
{
    /**
     * A fresh copy of the start state, to be advanced by this plan's commands.
     */
    SampledSnapshot start();
}
