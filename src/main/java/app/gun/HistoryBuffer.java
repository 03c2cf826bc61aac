/*
 * Keeps a time-indexed record of which robots were alive. Each turn start stores the alive bits
 * under the current time. At tick 0 the buffer is cleared and an entry for time -1 is added first.
 */
package app.gun;

import java.util.function.Supplier;

import robocode.StatusEvent;

public final class HistoryBuffer implements EventHandler {

  public HistoryBuffer(Supplier aliveBits) {

    this.aliveBits = aliveBits;
  }

  private final TimedBuffer buffer =
      new RingBuffer(777);

  private final Supplier aliveBits ;

  @Override
  public final void onStatus(StatusEvent e) {
    if (e.getStatus().getTime() == 0L) {
      buffer.clear();
      add(-1L);
    }
  }

  @Override
  public final void onTurnStart() {
    add(BotState.getTime());
  }

  private void add(long time) {
    buffer.add(
        new HistorySlot(
            time,
            (Bits) aliveBits.get()));
  }

  public final HistorySlot get(long time) {
    return (HistorySlot) buffer
        .get(time);
  }
}
