/*
 * Holds the battle-wide state behind BattleView. The constructor sizes one slot per robot,
 * registers the timeline, name collector, robot history, time source and slot maintenance handlers
 * with the injector, and records the arena and gun cooling rate. Queries then delegate: clocks and
 * counts go to the timeline, names to the name index, and entries, snapshots and alive bits to
 * RobotHistory. The three per-slot history reads share one rule: a slot whose current snapshot is
 * still StatusSnapshot.EMPTY gets an empty result and its buffer is not read. dropChecker must be
 * assigned from outside before hasDropped is called.
 */
package app.gun;

import java.util.Collections;
import java.util.ListIterator;

public final class BattleState implements BattleView {

  /**
   * The constructor requires this robot's own name to resolve to index 0, so slot 0 is this robot
   * wherever entry(0) or snapshotOf(0) is used.
   */
  private final NameIndex names =
      new NameList("(null)");

  public TimeSource timeSource;

  public DropChecker dropChecker;

  private final Arena arena;

  private final int     size;

  private final double scale;

  private final Timeline timeline;

  final RobotHistory robotHistory;

  public BattleState(Injector injector, RobotApi battlefield) {
    // Construction fails with an AssertionError unless our name maps to slot 0.
    if (names.indexOf(battlefield.getName())
        != 0) throw new AssertionError();

    int i = battlefield.getOthers();
    int j = battlefield.getNumSentries();
    // One slot per other robot, one per sentry, and one for this robot; e.g. 3 others and 1 sentry
    // give 5 slots.
    size = i + j + 1;

    timeline = injector.register(new Timeline(i, j));
    injector.register(new NameCollector(names));
    robotHistory = injector.register(new RobotHistory(injector, size));
    // The time source reads this robot's own history entry, slot 0.
    timeSource = injector.register(new TimeSource(robotHistory.entryAt(0)));
    arena = new BattlefieldSize(
        battlefield.getBattleFieldWidth(), battlefield.getBattleFieldHeight()
    );
    // The arena is also published through a static field that BotState code reads.
    BotState.battlefield = arena;
    battlefield.getNumRounds();
    scale = battlefield.getGunCoolingRate();
    // The slot handlers are registered after the timeline, names and history they are given
    // already exist.
    injector.register(new SlotUpdater(timeline, names, robotHistory, size));
    injector.register(new HistorySlotListener(this));
    injector.register(new SlotCleaner(timeline, robotHistory));
  }

  @Override
  public final Clock currentClock() {
    return timeline.current;
  }

  @Override
  public final Clock clockAt(long time) {
    return (Clock) timeline.clocks.get(time);
  }

  @Override
  public final int others() {
    return timeline.others();
  }

  @Override
  public final long time() {
    return timeline.time();
  }

  @Override
  public final int sentries() {
    return timeline.sentries();
  }

  @Override
  public final int activeCount() {
    return timeline.activeCount  ();
  }

  @Override
  public final double gunCoolingRate() {
    return scale;
  }

  @Override
  public final TrackedRobot entry(int waveIndex) {
    return robotHistory.entryAt(waveIndex);
  }

  @Override
  public final String nameOf(int slotIndex) {
    return (String) names.nameAt(slotIndex);
  }

  @Override
  public final Bits aliveAt(long time) {
    return robotHistory.aliveAt(time);
  }

  @Override
  public final Iterable
  activeRobots() {
    return robotHistory.activeRobots();
  }

  @Override
  public final Iterable
  activeEnemies() {
    return robotHistory.activeEnemies();
  }

  @Override
  public final Iterable
  allEnemies() {
    return robotHistory.allEnemies();
  }

  @Override
  public final Snapshot snapshotOf(int slotIndex) {
    return robotHistory.snapshotOf(slotIndex);
  }

  @Override
  public final Snapshot snapshotAt(int slotIndex, long time) {
    RobotHistory history = robotHistory;
    // The factory returns the slot's entry; an entry that has not recorded a snapshot this round
    // has nothing in its buffer to read.
    HistoryEntry entry =
        (HistoryEntry) history.factory.apply(slotIndex);
    if (entry.snapshot != StatusSnapshot.EMPTY)
      return (Snapshot) entry.buffer.buffer.get(time);
    return EMPTY_SNAPSHOT;
  }

  @Override
  public final TimedPosition
  positionAt(int slotIndex, long time) {
    RobotHistory history = robotHistory;
    HistoryEntry entry =
        (HistoryEntry) history.factory.apply(slotIndex);
    // Positions are interpolated from the buffered snapshots, so a time between two scans still
    // gets an estimated position.
    if (entry.snapshot != StatusSnapshot.EMPTY)
      return SnapshotInterpolator.
          interpolate(entry.buffer.buffer.list(), time);
    return PositionSnapshot.EMPTY;
  }

  @Override
  public final ListIterator historyFrom(int slotIndex, long minTime) {
    RobotHistory history = robotHistory;
    HistoryEntry entry =
        (HistoryEntry) history.factory.apply(slotIndex);
    if (entry.snapshot != StatusSnapshot.EMPTY)
      return entry.buffer.buffer.listIterator(minTime);
    // An unseen robot yields an empty iterator rather than null.
    return Collections.emptyList().listIterator();
  }

  @Override
  public final TimeSource timeSource() {
    return timeSource;
  }

  /** The robot's slot; a name not seen before gets the next one. */
  public final int slotOf(String name) {
    return names.indexOf(name);
  }

  @Override
  public final int getRound() {
    return timeline.round;
  }

  @Override
  public final Arena arena() {
    return arena;
  }

  @Override
  public final boolean hasDropped() {
    // dropChecker is assigned from outside after construction and must be set before use.
    return dropChecker.hasDropped();
  }

}
