package app.gun;

public interface StatsWriter
    extends Listener {

  /**
   * Stores stats for a (z, slot) pair under the stats' own time.
   */
  void
  write(int z, int slot, WaveStats stats);
}
