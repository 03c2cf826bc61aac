/*
 * Wraps one RingBuffer of snapshots, appended in recording order.
 */
package app.gun;

public final class SnapshotBuffer {

  public final RingBuffer buffer = new RingBuffer(777);

  public final void add(Snapshot snapshot) { buffer.add(snapshot); }
}
