/*
 * Counts skipped turns. On each tick it runs System.gc at tick 0, or when a turn was skipped since
 * the last collection, then clears the count.
 */
package app.gun;

import robocode.RoundEndedEvent;
import robocode.SkippedTurnEvent;

public final class GcScheduler implements EventHandler {

  /**
   * Cleared after each collection, so a burst of skipped turns triggers one collection.
   */
  private long skippedTurns;
  private BattleView battleView;

  public GcScheduler(BattleView battleView) {
    this.battleView = battleView;
    this.skippedTurns = 0L;
  }

  @Override
  public final void onSkippedTurn(SkippedTurnEvent event) {
    skippedTurns++;
  }

  /** Collects garbage on the first turn and after skipped turns. */
  @Override
  public final void onTick() {
    long time = battleView.time();
    if (time == 0 || skippedTurns > 0) {
      Log.LOGGER.debug("GC {}", time);
      System.gc();
      skippedTurns = 0L;
    }
  }

  @Override
  public final void onRoundEnded(RoundEndedEvent event) {}
}
