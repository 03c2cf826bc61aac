/*
 * Per-slot tracker state; reset clears the round state but keeps the bullet count.
 */
package app.gun;

final class TrackerSlot implements Resettable {

  TrackerSlot(BattleView battleView) {
    round = new RoundState(battleView, battleView.arena());
  }

  final RoundState round;

  int count = 0;

  @Override
  public final void reset() {
    round.reset();
  }
}
