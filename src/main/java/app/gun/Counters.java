package app.gun;

public final class Counters {

  int angleIndex = 1;

  int distanceIndex = 1;

  final HitStats hitStats;

  public Counters() {
    hitStats  = new HitStats();
    reset();
  }

  /**
   * Sets distanceIndex back to 1 but leaves angleIndex unchanged.
   */
  public final void reset() {
    distanceIndex = 1;
    hitStats.clear();
  }
}
