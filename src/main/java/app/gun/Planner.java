package app.gun;

/**
 * A search state that can also paint what it planned.
 */
public interface Planner extends SearchState, TimedPainter
{
}
