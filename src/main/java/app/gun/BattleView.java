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

  default boolean
  isOnlyOneLeft() {
    return remaining() <= 1;
  }

  /**
   * Returns null unless at most one robot remains; otherwise finds a wave from the active enemies.
   */
  default Wave3 getWaveIfAlone () {
    return !isOnlyOneLeft() ? null :
        WaveFinder.find(timeSource().current(), activeEnemies());
  }
}
