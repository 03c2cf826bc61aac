package app.gun;

/**
 * Proposes candidate movements and plans each from a start state.
 */
public interface MovePlanner
{
    void setTarget(Agent target);

    boolean isReady();

    MovePlan planMove(Object candidate, SimSnapshot start, SearchLimit limit);

    Iterable generateCandidates(TimedPosition position, Object previous, int rank);

    Object withCurrentPosition(Object candidate);

    Object defaultCandidate();
}
