/*
 * Records where each robot has been this round. Slot 0 comes from this robot's status events;
 * other slots come from scans projected from our latest position. At construction, each slot's
 * entry is linked to BotState.rootWave for slot 0 or to the WaveRegistry shot wave for its index.
 * The alive bits are shared with HistoryBuffer, which samples them each turn so aliveAt can answer
 * for past times. At tick 0, the bits return to their initial value and every entry is reset
 * before our status is recorded.
 */
package app.gun;

import java.util.Collection;
import java.util.function.Predicate;

import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

public final class RobotHistory
    implements RobotRoster, ScanListener, EventHandler {

  /**
   * A placeholder entry with index -1, outside the slot range.
   */
  public static final TrackedRobot NONE =
      new HistoryEntry(-1);

  public final     IndexedFactory factory;

  private final HistoryEntry root;

  private final HistoryBuffer store;

  public final BitSet bits;

  public RobotHistory(Injector injector, int slotCount) {
    factory = new ArrayIndexedFactory(slotCount, HistoryEntry::new);
    root    = (HistoryEntry) factory.apply(0);
    // The buffer takes a copy of the alive bits each turn through aliveBits.
    store  = injector.register(new HistoryBuffer(this::aliveBits));
    bits  = BitSet.create(slotCount, false);

    int count = slotCount;
    for (int i = 0; i < count; i++) {
      HistoryEntry historyEntry = entryAt(i);
      int index = i;
      if (i == 0) {
        BotState.rootWave.entry = historyEntry;
      } else {
        ((ShotWaveImpl) WaveRegistry.waveFactory.apply(index)).entry = historyEntry;
      }
    }
  }

  public final HistoryEntry entryAt(int slotIndex) { return (HistoryEntry) factory.apply(slotIndex); }

  public final Bits aliveBits () { return bits; }

  @Override
  public final Bits
  aliveAt(long time) {
    return store.get(time).bits;
  }

  @Override
  public final Iterable
  activeRobots() {
    // Entries seen this round and not removed; activeEnemies adds the enemy test that excludes slot
    // 0.
    return IterableUtil.filter(
        factory.values(),
        (Predicate<HistoryEntry>) wave -> wave.isHit());
  }

  public final Iterable activeEnemies() {
    return IterableUtil.filter(
        factory.values(),
        (Predicate<HistoryEntry>) wave ->
            wave.isEnemy() && wave.isHit());
  }

  @Override
  public final Iterable
  allEnemies() {
    return IterableUtil.filter(
        factory.values(),
        (Predicate<HistoryEntry>) wave -> wave.isEnemy());
  }

  @Override
  public final Snapshot snapshotOf(int slotIndex) {
    return ((HistoryEntry) factory.apply(slotIndex)).snapshot;
  }

  @Override
  public final void onStatus(StatusEvent e) {
    // The reset must come before the record below, or the round's first snapshot of slot 0 would
    // be wiped.
    if (e.getStatus().getTime() == 0L) {
      bits.assign(bits.initial);
      for (HistoryEntry entry : (Collection<HistoryEntry>) factory.values())
        entry.reset();
    }
    HistoryEntry root = this.root;
    RobotStatus robotStatus = e.getStatus();
    root.record(new StatusSnapshot(
        0,
        robotStatus.getTime(),
        robotStatus.getEnergy   (),
        robotStatus.getHeadingRadians(),
        robotStatus.getVelocity    (),
        new Point( robotStatus.getX       (), robotStatus .getY())));
  }

  @Override
  public final void onScannedRobot(int i, ScannedRobotEvent e) {
    HistoryEntry entry = entryAt(i);
    // Projection starts from slot 0's latest snapshot, so our status for a turn must be recorded
    // before that turn's scans.
    RobotState self = root.snapshot;
    ScannedRobotEvent scannedRobotEvent = e;
    int index = i;
    RobotState origin = self;
    // The absolute bearing is our heading plus the scan's relative bearing; e.g. heading π/2 with
    // bearing -π/2 gives 0, and the point lies the scan distance away along it.
    Point point;
    (point = new Point()).project( origin.position  (),
        (double) origin.heading() + (double) (
            scannedRobotEvent.getBearingRadians()), scannedRobotEvent.getDistance());
    entry.record(new StatusSnapshot(
        index,
        scannedRobotEvent.getTime(),
        scannedRobotEvent.getEnergy   (),
        scannedRobotEvent.getHeadingRadians(),
        scannedRobotEvent.getVelocity    (),
        point
    ));
  }
}
