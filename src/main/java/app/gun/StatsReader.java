package app.gun;

public interface StatsReader {

  /**
   * Reads stats at a given time; readLatest skips the time lookup.
   */
  WaveStats
  read(int z, int index, long time);

  WaveStats
  readLatest(int z, int slot);
}
