/*
 * A motion state holding time, heading, velocity and position. SnapshotInterpolator returns one
 * when the requested time has no recorded snapshot. Its fields are set only by the constructor,
 * and equality is by value through SimSnapshot, so it compares equal to matching snapshots of
 * other MotionState types.
 */
package app.gun;

/**
 * Fixed motion state.
 */
public final class InterpolatedState implements MotionState {

  InterpolatedState(
      long time, double heading, double velocity, Coordinate
      position) {
    this.time     = time;
    this.heading = heading;
    this.velocity = velocity;
    // Stored as a new Point built from the given coordinate.
    this.position = new Point(position);
  }

  private long     time;

  private double   heading;

  private double   velocity;

  private Coordinate position;

  @Override
  public final long    time  () {
    return time;
  }

  @Override
  public final double          heading  () {
    return heading ;
  }

  @Override
  public final double    velocity  () {
    return velocity ;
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
