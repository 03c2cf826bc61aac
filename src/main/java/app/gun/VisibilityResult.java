/*
 * Holds which robot indices still await a blocker check and the flat start/end list of blocked
 * angles, which arcView also exposes as Intervals.
 */
package app.gun;

public final class VisibilityResult
{
    /**
     * Shared empty value; addBlockers recognizes it by identity and adds nothing to it.
     */
    public static final VisibilityResult EMPTY = new VisibilityResult(BitSet.create(0, false));

    final BitSet reachable;
    final DoubleList arcs;
    public final Intervals arcView;

    public VisibilityResult(BitSet reachable)
    {
        this.arcs = new DoubleList(16);
        this.arcView = new ArcIntervals(arcs);
        this.reachable = reachable;
    }
}
