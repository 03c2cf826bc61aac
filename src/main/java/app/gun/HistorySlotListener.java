/*
 * Keeps the robot history's entries in step with slots: adding a slot marks its entry active and
 * sets its bit, and removing one clears both.
 */
package app.gun;

final class HistorySlotListener implements SlotListener {

  HistorySlotListener(BattleState battleState) {
    this.battleState = battleState;
  }

  private BattleState battleState;

  @Override
  public final void
  onRemoved(int slot, SlotEvent r) {
    RobotHistory h = battleState.robotHistory;
    HistoryEntry e = h.entryAt(slot);
    e.active = false;
    h.bits.clear(e  .index)      ;
  }

  @Override
  public final void onAdded(int slot) {
    RobotHistory h = battleState.robotHistory;
    HistoryEntry e = h.entryAt(slot);
    e.active = true;
    h.bits.set(e  .index)      ;
  }
}
