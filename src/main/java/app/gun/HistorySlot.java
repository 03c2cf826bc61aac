/*
 * Pairs a time with a BitSet built from the alive bits given at construction, looked up by time.
 */
package app.gun;

public final class HistorySlot implements WaveKey {

  private final long         time ;

  public final Bits bits ;

  public HistorySlot(
      long time, Bits aliveBits) {
    this.time   = time;
    this.bits = new BitSet(aliveBits);
  }

  @Override
  public final long time() {
    return time;
  }
}
