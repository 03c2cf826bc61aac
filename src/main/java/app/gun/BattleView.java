package app.gun;

public interface BattleView extends SlotView, DropChecker {

  Snapshot EMPTY_SNAPSHOT =
      StatusSnapshot.EMPTY;

  TimedPosition EMPTY_POSITION =
      PositionSnapshot.EMPTY;

  @Override
  long time();

  @Override
  Iterable activeRobots();

  Iterable
  activeEnemies();

  TimeSource timeSource();

  /** The round number. */
  int getRound();

  default boolean isAlive() {
    return entry(0).isActive();
  }

  /** While this robot and an enemy are alive. */
  default boolean isEngaged() {
    return isAlive() && activeCount() > 0;
  }

  /** The view is brought up to date by each turn's events: nothing to do. */
  default void refresh() {
  }

  default boolean
  isOnlyOneLeft() {
    return activeCount() <= 1;
  }

  /**
   * Returns null unless at most one other robot remains; otherwise the active enemy nearest to us.
   */
  default TrackedRobot getLoneEnemy () {
    return !isOnlyOneLeft() ? null :
        RobotFinder.findNearest(timeSource().getPosition(), activeEnemies());
  }
}
