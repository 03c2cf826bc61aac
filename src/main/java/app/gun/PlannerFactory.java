/*
 * Builds the PathScorer that RoutePlanner.plan returns for a tick; ScoreTracker.factory supplies
 * one.
 */
package app.gun;

import java.util.List;

public interface PlannerFactory
{
    PathScorer get(Snapshot snapshot, List gunStates, List waves, PlanContext context);
}
