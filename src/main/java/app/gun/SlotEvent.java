package app.gun;

/**
 * A slot's robot leaving the alive set, at a turn.
 */
public final class SlotEvent {

  public final long time;

  public SlotEvent(long time) {
    this.time = time;
  }
}
