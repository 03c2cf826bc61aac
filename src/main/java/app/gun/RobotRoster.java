package app.gun;

/**
 * The robots of the round by slot: who is alive on each turn and their latest states.
 */
public interface RobotRoster {

  Bits aliveAt(long time);

  Iterable activeRobots();

  Iterable allEnemies();

  Snapshot snapshotOf(int slotIndex);
}
