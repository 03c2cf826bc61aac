/*
 * Reads a target and mover slot pair's stats by time or latest.
 */
package app.gun;

public interface StatsReader {

  WaveStats
  read(int targetIndex, int moverIndex, long time);

  WaveStats
  readLatest(int targetIndex, int moverIndex);
}
