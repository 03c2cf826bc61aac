/*
 * Sort key for arc unions: an angle with a delta of +1 for an interval start or -1 for an end,
 * ordered by angle alone.
 */
package app.gun;

final class AngleEvent implements Comparable
{
    final double angle;
    final int delta;

    AngleEvent(double angle, int delta)
    {
        this.angle = angle;
        this.delta = delta;
    }

    @Override
    public final int compareTo(Object object)
    {
        AngleEvent other = (AngleEvent)object;
        return Double.compare(this.angle, other.angle);
    }
}
