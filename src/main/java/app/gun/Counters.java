package app.gun;

public final class Counters {

  int first = 1;

  int current = 1;

  final HitStats hitStats;

  public Counters() {
    hitStats  = new HitStats();
    reset();
  }

  /**
   * Sets current back to 1 but leaves first unchanged.
   */
  public final void reset() {
    current = 1;
    hitStats.clear();
  }
}
