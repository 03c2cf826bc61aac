package app.gun;

/**
 * Told when a slot's robot joins the alive set and when it leaves it.
 */
public interface SlotListener extends Listener {

  void onAdded(int slot);

  void onRemoved(int slot, SlotEvent event);
}
