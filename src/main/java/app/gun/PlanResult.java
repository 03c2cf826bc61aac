/*
 * An immutable planning answer made of a center angle theta, a width and a weight; the constructor
 * throws on a NaN theta but accepts any width or weight.
 */
package app.gun;

public final class PlanResult
{
    public final double theta;
    public final double width;
    public final double weight;

    public PlanResult(double theta, double width, double weight)
    {
        this.width = width;
        this.weight = weight;
        if(Double.isNaN(theta))
        {
            throw new RuntimeException("theta is NaN");
        }
        this.theta = theta;
    }
}
