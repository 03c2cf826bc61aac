/*
 * Static angle helpers for arcs stored either as center and half-width or as flat start/end pairs.
 * unionIntervals merges several interval groups by sweeping their sorted start and end events.
 * toArcs turns the start/end pairs it returns into center/half-width pairs. coverage measures how
 * much of one arc a set of intervals leaves open.
 */
package app.gun;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ArcMath
{
    /**
     * True when the two angles differ by at most threshold after MathUtil.normalRelative
     * normalizes the difference.
     */
    public static boolean isWithin(double from, double to, double threshold)
    {
        return Math.abs(MathUtil.normalRelative(to - from)) <= threshold;
    }

    /**
     * True when the normalized gap between the two angles is strictly less than the sum of the
     * extents, so arcs that only touch do not count.
     */
    public static boolean overlaps(double s1Start, double s1Extent, double s2Start, double s2Extent)
    {
        return s1Extent + s2Extent - Math.abs(MathUtil.normalRelative(s2Start- s1Start)) > 0;
    }

    /**
     * Returns the share of the arc centered at lollipop with half-width d that bite leaves
     * uncovered: 1 when bite is empty, and 0 once the summed overlap reaches d. Each interval's
     * overlap is added on its own. Example: d = 0.2 and one interval centered 0.1 away with
     * half-width 0.05 give an overlap of 0.1 and a result of 1 - 0.1/0.2 = 0.5.
     */
    public static double coverage(double lollipop, double d, Intervals bite)
    {
        if (bite.isEmpty())
        {
            return 1.0;
        }

        double gross = 0;
        double overlap, candidate, neigh, others, reach;

        IntervalCursor siterator = bite.cursor();
        while(siterator.hasNext())
        {
            candidate = d;
            neigh = siterator.center();
            others = siterator.halfWidth();
            double foci = Math.abs(MathUtil.normalRelative(lollipop - neigh));
            // reach is the two half-widths added together minus the gap between centers; below
            // zero the two arcs are apart.
            if((reach = candidate + others - foci) < 0)
            {
                overlap = 0;
            }
            else
            {
                // Swapping puts the larger half-width in candidate, so the containment test below
                // works whichever arc is larger.
                if(others > candidate)
                {
                    double buffer = others;
                    others = candidate;
                    candidate = buffer;
                }
                // Containment case: the smaller arc lies wholly inside the larger one and adds its
                // full width.
                if(foci < candidate - others)
                {
                    overlap = others * 2;
                }
                else
                {
                    // Overlap also reached across the wrap-around
                    double portion = others + candidate - (2 * Math.PI - foci);
                    if(portion < 0)
                    {
                        overlap = reach;
                    }
                    else
                    {
                        overlap = reach + portion;
                    }
                }
            }
            gross += overlap;
            siterator.advance();
        }

        if(gross >= d)
        {
            return 0;
        }

        return 1 - gross / d;
    }

    /**
     * Returns the union as a flat list of start/end angle pairs. Example: intervals [1, 2] and
     * [1.5, 2.5] give events with running sums 1, 2, 1, 0, which yield the single pair [1, 2.5].
     */
    public static DoubleList unionIntervals(Intervals... groups)
    {
        if(groups.length == 0)
        {
            return new DoubleList(0);
        }

        final List field = new ArrayList();

        IntervalCollector collector = (start, end) ->
        {
            field.add(new AngleEvent(start, 1));
            field.add(new AngleEvent(end, -1));
        };

        for(Intervals group:groups)
        {
            group.forEach(collector);
        }

        Collections.sort(field);

        int windSum = 0;
        // A first running sum of ±1 always falls below this starting value, so minimum ends up as
        // the lowest running sum seen.
        int minimum = 1061109567;

        for(AngleEvent core:(List<AngleEvent>)field)
        {
            windSum += core.delta;
            if(windSum < minimum)
            {
                minimum = windSum;
            }
        }

        final List selected = new ArrayList();

        // A negative minimum means some end sorts before its start, i.e. an interval wraps past
        // the largest angle; starting the count at -minimum treats those arcs as open from the
        // first angle. Example: one interval from 6.0 to 0.5 sorts as end 0.5 then start 6.0, the
        // minimum is -1, and both events are selected.
        windSum = Math.max(0, -minimum);
        for(AngleEvent core:(List<AngleEvent>)field)
        {
            int diff;
            if((diff = core.delta) > 0)
            {
                // Only changes to or from zero coverage are kept, so the selected events alternate
                // between starts and ends.
                if(windSum == 0)
                {
                    selected.add(core);
                }
                windSum += diff;
                continue;
            }

            windSum += diff;

            if(windSum == 0)
            {
                selected.add(core);
            }
        }

        final DoubleList output = new DoubleList(selected.size());

        int total = selected.size();
        int start = 0;
        if(total >= 2)
        {
            AngleEvent first, last;
            // An end first and a start last form one arc that wraps over the top of the range. It
            // is written first as (last, first), giving [6.0, 0.5] in the example above, and both
            // events are left out of the pairing loop.
            if((first = (AngleEvent)selected.get(0)).delta < 0)
            {
                if((last = (AngleEvent)selected.get(total - 1)).delta > 0)
                {
                    start++;
                    total--;

                    output.reserve();
                    output.add(last.angle);
                    output.add(first.angle);
                }
                else
                {
                    Log.LOGGER.warn("unbalanced indices");
                    return new DoubleList(0);
                }
            }
        }

        AngleEvent current;
        for(int z = start;z < total;z += 2)
        {
            current = (AngleEvent)selected.get(z);
            AngleEvent special = (AngleEvent)selected.get(z + 1);
            if(current.delta > 0 && special.delta < 0)
            {
                output.reserve();
                output.add(current.angle);
                output.add(special.angle);
            }
            else
            {
                Log.LOGGER.warn("unbalanced indices");
            }
        }
        return output;
    }

    /**
     * Turns start/end pairs into center/half-width pairs: the start-to-end span is normalized by
     * MathUtil.normalAbsolute and halved, and the start moved by that half gives the center.
     */
    public static DoubleList toArcs(DoubleList raw)
    {
        double temp;
        final double[] array = raw.values;
        final int size = raw.size();
        DoubleList results = new DoubleList(size);
        for(int index = 0; index < size; index += 2)
        {
            temp = array[index + 1];
            double current = array[index];
            temp = MathUtil.normalAbsolute(temp - current);
            temp *= 0.5;
            current += temp;
            results.reserve();
            results.add(current);
            results.add(temp);
        }
        return results;
    }
}
