/*
 * One robot's slot in the history: a buffer of its snapshots this round, its latest snapshot and
 * an active flag. Every recorded snapshot is also pushed to WaveRegistry under the same index.
 * reset returns the slot to StatusSnapshot.EMPTY, which isHit treats as not seen this round. Index
 * 0 is this robot, and higher indexes are enemies.
 */
package app.gun;

public final class HistoryEntry implements TrackedRobot {

  public final int index  ;

  public final SnapshotBuffer buffer = new SnapshotBuffer();

  public Snapshot snapshot  ;

  public boolean  active          ;

  HistoryEntry(int index) {
    this.index = index;
    reset();
  }

  @Override
  public final int  index() { return index; }

  final void reset() {
    buffer.buffer.clear();
    snapshot = StatusSnapshot.EMPTY;
    active = true;
    WaveRegistry.setWaveStats(index, StatusSnapshot.EMPTY);
  }

  final void record(Snapshot newSnapshot) {
    buffer.add (newSnapshot);
    snapshot = newSnapshot;
    WaveRegistry.setWaveStats(index, newSnapshot);
  }

  final boolean isEnemy() { return index > 0; }

  @Override
  public final boolean isActive() { return active ; }

  @Override
  public final boolean isHit () {
    return snapshot != StatusSnapshot.EMPTY && active;
  }

  @Override
  public final String     toString() {
    return "#" + index;
  }

  @Override
  public final Snapshot getState() { return snapshot; }
}
