/*
 * Per slot pair: buffered stats plus the latest, reset to WaveStats.EMPTY.
 */
package app.gun;

final class StatsBucket implements PairResettable {

  final TimedBuffer buffer = new RingBuffer(233);

  WaveStats latest;

  @Override
  public final void reset() {
    buffer.clear();
    latest  = WaveStats.EMPTY;
  }
}
