/*
 * Tracks the span of angles, seen from the wave origin, over which a wave has touched the robot's
 * box. Each update gathers points of the box lying in the ring between the inner and outer radius.
 * These are the corners inside the ring and the places where either circle crosses a box edge. add
 * widens low and high, which are offsets from the first angle found, so the span does not wrap at
 * plus or minus PI. copy gives a separate state for branched predictions.
 */
package app.gun;

/**
 * Precise wave intersection: each tick the ring the wave sweeps is cut with the robot's 36 by 36
 * box, widening the range of angles from the origin that the robot covers.
 */
public final class Predictor implements WaveState
{
    private final BattleEvent origin;
    private double reference = Double.NaN;
    private double low = Double.NaN;
    private double high = Double.NaN;
    private Point point;

    public Predictor(BattleEvent origin)
    {
        this.origin = origin;
    }

    private Predictor(Predictor other)
    {
        this.origin = other.origin;
        this.reference = other.reference;
        this.low = other.low;
        this.high = other.high;
        this.point = other.point;
    }

    @Override
    public final WaveState copy()
    {
        return new Predictor(this);
    }

    @Override
    public final boolean update(double outerRadius, double innerRadius, BattleEvent position)
    {
        final double ox = origin.getX();
        final double oy = origin.getY();
        final double cx = position.getX();
        final double cy = position.getY();
        // Until the wave first touches the robot, everything it already covers counts, so a state
        // taken while the wave crosses the robot still gets the part already crossed.
        final double from = point == null ? 0 : innerRadius;
        double farthest = 0;
        // Bit 0 of i picks -18 or +18 on x and bit 1 does the same on y, so i from 0 to 3 visits
        // all four corners.
        for(int i = 0; i < 4; i++)
        {
            final double x = cx + ((i & 1) == 0 ? -18 : 18);
            final double y = cy + ((i & 2) == 0 ? -18 : 18);
            final double d = Math.hypot(x - ox, y - oy);
            // This is the distance of the farthest corner. Once the inner radius passes it, the
            // wave has fully crossed the box.
            farthest = Math.max(farthest, d);
            if(d >= from && d <= outerRadius)
            {
                add(x, y, position);
            }
        }
        // Where each of the two circles crosses the box's edges.
        for(double r : new double[]{from, outerRadius})
        {
            for(int side = -18; side <= 18; side += 36)
            {
                // The box edges are x = cx ± 18 and y = cy ± 18. dx and dy are the offsets of
                // those edges from the origin.
                final double dx = cx + side - ox;
                final double dy = cy + side - oy;
                // Solving r² = dx² + t² gives the offset along the vertical edge where the circle
                // meets it. When the edge is beyond r, the root is NaN, the NaN comparisons below
                // are false, and nothing is added.
                final double rootX = Math.sqrt(r * r - dx * dx);
                final double rootY = Math.sqrt(r * r - dy * dy);
                for(int sign = -1; sign <= 1; sign += 2)
                {
                    // A crossing counts only if it falls within the edge's 36-unit length.
                    if(Math.abs(oy + sign * rootX - cy) <= 18)
                    {
                        add(cx + side, oy + sign * rootX, position);
                    }
                    if(Math.abs(ox + sign * rootY - cx) <= 18)
                    {
                        add(ox + sign * rootY, cy + side, position);
                    }
                }
            }
        }
        // The result is true once the trailing circle is past every corner, meaning the wave has
        // left the whole box behind.
        return innerRadius > farthest;
    }

    private void add(double x, double y, BattleEvent position)
    {
        // atan2 of dx and dy gives Robocode's angle, with 0 at north and angles running clockwise.
        final double angle = Math.atan2(x - origin.getX(), y - origin.getY());
        if(point == null)
        {
            // On first contact the robot's centre is recorded, not the box point that was hit, and
            // that contact's angle becomes the reference.
            point = new Point(position.getX(), position.getY());
            reference = angle;
            low = high = 0;
        }
        // Offsets are folded into [-PI, PI). With reference 3.1 and angle -3.1, the offset is
        // about 0.083, not -6.2.
        final double offset = MathUtil.normalRelative(angle - reference);
        low = Math.min(low, offset);
        high = Math.max(high, offset);
    }

    @Override
    public final double startAngle()
    {
        return leftAngle();
    }

    @Override
    public final double endAngle()
    {
        return rightAngle();
    }

    @Override
    public final double leftAngle()
    {
        // Left and right are the reference plus the smallest and largest offsets, so they can fall
        // outside [-PI, PI). Both are NaN until a point is added.
        return reference + low;
    }

    @Override
    public final double rightAngle()
    {
        return reference + high;
    }

    @Override
    public final boolean hasPoint()
    {
        return point != null;
    }

    @Override
    public final Point point()
    {
        return point;
    }
}
