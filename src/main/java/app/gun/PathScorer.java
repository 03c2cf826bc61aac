package app.gun;

/**
 * Scores a predicted path tick by tick; update is true once the current branch ends, and branch
 * starts the next level at the given position.
 */
public interface PathScorer extends TimedPainter
{
    boolean update(SimSnapshot snapshot, Condition command, MovePolicy sampler);

    PathScorer branch(TimedPosition position);

    double getCost();
}
