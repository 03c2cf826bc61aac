/*
 * A time-stamped set of wave statistics that StatsStore buffers and serves by time; every field is
 * set only in the constructor.
 */
package app.gun;

public final class WaveStats implements WaveKey {

  /**
   * The fallback when no stats exist: time -1, distance 400, bearing π/2, weight 1, width 0,
   * direction 1, offset 0 and factor 0.
   */
  public static final WaveStats EMPTY =
      new WaveStats(-1, 400, Math.PI / 2d, 1, 0, 1, 0, 0);

  private       long             time;

  public final double             distance;

  public final double            bearing ;

  public final double             weight  ;

  public final double width   ;

  public final int direction ;

  public final double            offset     ;

  public final double             factor     ;

  WaveStats(
      long time,
      double d,
      double a,
      double w,
      double wd,
      int dir,
      double v,
      double f) {
    this.time = time;
    distance = d;
    bearing = a;
    weight = w;
    this.width = wd;
    direction = dir;
    offset = v;
    factor = f;
  }

  @Override
  public final long time() { return time; }

  @Override
  public final String toString() {
    return ToStringHelper.build(this, null);
  }
}
