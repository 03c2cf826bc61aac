/*
 * Holds battle settings for subclasses: field size, robot radius and other tuning values. The
 * constructor sets each one, and none can change afterwards.
 */
package app.gun;

public abstract class BaseField {

  public final double width;
  public final double height;
  public final double radius;
  public final double barrel;
  public final double trussRatio;
  public final double loopWeight;
  public final long graceTime;
  public final double safeDistance;

  /**
   * Subclasses pass every value here, in this argument order.
   */
  protected BaseField(double width, double height, double radius, double barrel,
                      double trussRatio, double loopWeight, long graceTime, double safeDistance) {
    this.width = width;
    this.height = height;
    this.radius = radius;
    this.barrel = barrel;
    this.trussRatio = trussRatio;
    this.loopWeight = loopWeight;
    this.graceTime = graceTime;
    this.safeDistance = safeDistance;
  }
}
