/*
 * Planner contract: advance once per tick, copy once per branch; getWeight defaults to 0.
 */
package app.gun;

public interface SearchState
{
    SearchState copy();

    double getCost();

    default double getWeight()
    {
        return 0;
    }

    boolean isDone();

    boolean advance(SimSnapshot snapshot, MovePolicy sampler);
}
