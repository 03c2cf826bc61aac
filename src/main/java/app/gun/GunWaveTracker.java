/*
 * Turns each snapshot of a robot into a TargetState of derived motion features and passes it to
 * every SnapshotListener. Each slot's TrackerSlot keeps, in its RoundState, the previous time,
 * heading, velocity, direction and two run counters. Each slot's snapshots must therefore arrive
 * in time order for the deltas to hold. When activeCount is at most 1, each fired bullet
 * increments the count of every active enemy's slot.
 */
package app.gun;

import java.util.function.IntFunction;

import robocode.Bullet;

public final class GunWaveTracker
    extends ListenerSupport
    implements SnapshotTracker, BulletListener {

  private final
  IntFunction trackers;

  private final BattleView battleView;

  public GunWaveTracker(
      Injector injector, BattleView battleView
  ) {
    super(SnapshotListener.class);

    this.battleView = battleView;

    trackers =
        ArrayFactory.create(injector,
            slot -> new TrackerSlot(battleView));
  }

  @Override
  public final void track(
      int slotIndex, Snapshot snapshot) {
    TrackerSlot slot = (TrackerSlot) trackers.apply(slotIndex);
    RoundState  rs = slot.round;

    long time = snapshot.time();
    // Changes are scaled per tick; e.g. a 3-tick gap divides them by 3, and a gap of 0 or 1 leaves
    // them unscaled.
    double              timeDelta = 1.0 / Math.max(1.0, time - rs.lastTime);

    double dst = snapshot.heading();
    double vel = snapshot.velocity();

    double dv = (vel - rs.lastVelocity) * timeDelta;
    double dd = dst - rs.lastDistance;
    // The change is wrapped to -π..π before scaling, so crossing the 0/2π seam counts as a small
    // change; a NaN result becomes 0.
    dd = MathUtil.normalRelative(dd);
    dd *= timeDelta;
    if (Double.isNaN(dd)) dd = 0d;

    // Direction is the sign of velocity; below 1e-9 in magnitude, the direction stored in rs.ticks
    // is kept.
    int direction = Math.abs(vel) < 1e-9 ? rs.ticks : (int) Math.signum(vel);

    // Reversing direction resets sumY to 0; otherwise it becomes rs.sumX plus one.
    long sumY = direction * rs.ticks < 0 ? 0 : rs.sumX +
        1;

    // A velocity change of at least 0.4 against the direction of travel resets sumX to 0; anything
    // else, including a smaller change, makes it rs.sumY plus one.
    long sumX = Math.abs(dv) < 0.4 ? 0 : (int) Math.signum(dv);
    sumX *= direction;
    sumX = sumX < 0 ? 0 : rs.sumY +
        1;

    // The heading of actual travel, turned by π when moving backwards.
    double head = dst + (direction == 1 ? 0 : Math.PI);

    Coordinate selfPos = snapshot.position();
    double aoe = Walls.distance(selfPos, rs.geometry);

    double k1 = Walls.distanceAhead(selfPos, head, rs.geometry);

    int p = rs.robot.sentries();
    int index = snapshot.index();
    // Distance from the position the history gives for this robot ten ticks earlier.
    double moved = Clamp.distance(selfPos,
        rs.robot.positionAt(index, time - 10).position());

    {
      // Stored only after every feature has been computed from the previous values.
      rs.lastTime = time;
      rs.lastDistance = dst;
      rs.lastVelocity = vel;

      rs.ticks = direction;

      rs.sumY = sumX;

      rs.sumX = sumY;
    }

    TargetState state =
        new TargetState(
            time,
            snapshot.position().x(),
            snapshot.position().y(),
            dst,
            vel,
            dv,
            dd,
            sumX,
            sumY,
            aoe,
            k1, p, direction, moved);

    for (SnapshotListener listener : (Iterable<SnapshotListener>) listeners())
      listener.store(snapshot, state);
  }

  @Override
  public final void onBullet(Bullet bullet) {
    if (battleView.isOnlyOneLeft())
      for (TrackedRobot sender : (Iterable<TrackedRobot>) battleView.activeEnemies())
        ((TrackerSlot) trackers.apply(
            sender.index())).count++;
  }
}
