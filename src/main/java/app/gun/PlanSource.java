package app.gun;

import java.util.List;

/**
 * Picks the waves to plan against and builds the scorer of a path against them.
 */
public interface PlanSource
{
    PathScorer plan(boolean solo, List candidates);

    List candidates(boolean solo);
}
