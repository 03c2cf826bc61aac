package app.gun;

import robocode.DeathEvent;

/**
 * Takes a slot out of the alive set when its enemy is removed, and this robot's when it dies.
 */
public final class SlotCleaner extends Dispatcher implements EnemyDeathListener, EventHandler {

  private final Timeline timeline;

  public SlotCleaner(Timeline timeline, RobotHistory history) {
    super(SlotListener.class);
    this.timeline = timeline;
  }

  @Override
  public final void onEnemyDeath(int slot, EnemyDeath event) {
  }

  @Override
  public final void onEnemyRemoved(int slot) {
    removed(slot);
  }

  @Override
  public final void onDeath(DeathEvent e) {
    removed(0);
  }

  private void removed(int slot) {
    SlotEvent event = new SlotEvent(timeline.time());
    for (SlotListener l : (Iterable<SlotListener>) listeners()) l.onRemoved(slot, event);
  }
}
