package app.gun;

public interface StatsWriter
    extends Listener {

  /**
   * Stores stats for a (target, mover) pair of slots under the stats' own time.
   */
  void
  write(int targetIndex, int moverIndex, WaveStats stats);
}
