package app.gun;

import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * Adds this robot's slot to the alive set at round start, and an enemy's slot when it is scanned
 * while out of it.
 */
public final class SlotUpdater extends Dispatcher implements EventHandler, ScanListener {

  private final RobotHistory history;

  public SlotUpdater(Timeline timeline, NameIndex names, RobotHistory history, int size) {
    super(SlotListener.class);
    this.history = history;
  }

  @Override
  public final void onStatus(StatusEvent e) {
    if (e.getStatus().getTime() == 0L) added(0);
  }

  @Override
  public final void onScannedRobot(int slot, ScannedRobotEvent e) {
    if (!history.bits.get(slot)) added(slot);
  }

  private void added(int slot) {
    for (SlotListener l : (Iterable<SlotListener>) listeners()) l.onAdded(slot);
  }
}
