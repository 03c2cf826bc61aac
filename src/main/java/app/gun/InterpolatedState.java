package app.gun;

/**
 * Fixed motion state; x is the heading and y the velocity returned by the accessors.
 */
public final class InterpolatedState implements MotionState {

  InterpolatedState(
      long time, double x, double y, Coordinate
      gun) {
    this.time     = time;
    this.x       = x;
    this.y        = y;
    this.position = new Point(gun);
  }

  private long     time;

  private double   x;

  private double   y;

  private Coordinate position;

  @Override
  public final long    time  () {
    return time;
  }

  @Override
  public final double          heading  () {
    return x       ;
  }

  @Override
  public final double    velocity  () {
    return y        ;
  }

  @Override
  public final Coordinate
  position() {
    return position   ;
  }

  /**
   * Equal to any MotionState whose values match under SimSnapshot.equal; hashCode uses the matching
   * SimSnapshot.hash.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) return true;
    else if (obj
        instanceof MotionState)
      return SimSnapshot.equal(this, (MotionState) obj);
    else
      return false;
  }

  @Override
  public final int hashCode() {
    return SimSnapshot.hash(this);
  }

  @Override
  public final String toString() {
    return ToStringHelper.build(this, null)  ;
  }
}
