package app.gun;

import java.util.ListIterator;

/**
 * The battle by slot (0 is this robot) and by turn.
 */
public interface SlotView extends RobotRoster {

  Clock currentClock();

  Clock clockAt(long time);

  /** Other robots at the start of the round, sentries apart. */
  int others();

  long time();

  int sentries();

  /** Other robots alive now. */
  int activeCount();

  /** The gun cooling rate. */
  double gunCoolingRate();

  TrackedRobot entry(int slotIndex);

  String nameOf(int slotIndex);

  Snapshot snapshotAt(int slotIndex, long time);

  TimedPosition positionAt(int slotIndex, long time);

  ListIterator historyFrom(int slotIndex, long minTime);

  Arena arena();
}
