/*
 * Stores WaveStats for each target and mover slot pair in buckets created through PairSlots. write
 * appends to the bucket's buffer and makes the stats the latest. read looks stats up by time, and
 * readLatest returns the last write.
 */
package app.gun;

public final class StatsStore
    implements StatsWriter, StatsReader {

  private final PairFunction
      buckets  ;

  public StatsStore(Injector injector) {
    buckets = PairSlots.create(injector,
        () -> new StatsBucket());
  }

  @Override
  public final void write(int z, int slot, WaveStats s) {
    StatsBucket bucket = (StatsBucket) buckets.apply(z, slot);

    WaveStats stats = s;
    StatsBucket target = bucket;
    bucket.buffer.add(stats);
    target.latest = stats;
  }

  @Override
  public final WaveStats read(int z, int slot, long time) {
    TimedBuffer b = ((StatsBucket) buckets.apply(z, slot)).buffer;

    // An empty buffer logs a warning and returns WaveStats.EMPTY without querying.
    if (b.size() == 0) {
      Log.LOGGER.warn("not found {} {}", z, slot);
      return WaveStats.EMPTY;
    }
    return (WaveStats) b.get(time);
  }

  /** Returns the most recently written stats. */
  @Override
  public final WaveStats
  readLatest(int z, int slot) {
    return ((StatsBucket) buckets.apply(z, slot)).latest;
  }
}
