package app.gun;

/**
 * A robot's recorded state with its energy.
 */
public interface Track extends SimSnapshot {

  double energy();

  default double getWeight() {
    return energy();
  }

  default BattleEvent getRange() {
    return getPosition();
  }
}
