/*
 * For each scan of a robot, works out that robot's geometry relative to every other active robot:
 * distance, heading angle, and lateral and advancing factors. It also keeps a rolling average of
 * the last 11 lateral velocities, and sends all of this as WaveStats to each StatsWriter. The
 * state for each (source, scanned) index pair lives in segments. Per-robot fire counts live in
 * sourceCounts, which onBullet and onEnemyFireSource raise only while engaged. The counts are
 * attached only to pairs that include index 0.
 */
package app.gun;

import java.util.function.IntFunction;

import robocode.Bullet;

public final class FireSourceTracker extends Dispatcher
        implements
        SnapshotScanListener,
        BulletListener,
        FireSourceListener {

    private final BattleView robot;
    /**
     * Holds, for each (source index, scanned index) pair, the lateral window and the last
     * direction indices.
     */
    private final PairFunction segments;
    /**
     * Counts, per robot index, the waves fired while engaged. Index 0 counts the robot's own
     * bullets.
     */
    private final IntFunction sourceCounts;

    public FireSourceTracker(Injector injector, BattleView robot) {
        super(StatsWriter.class);
        this.robot = robot;
        segments = PairFactory.create(injector, ResetHolder::new);
        sourceCounts = ArrayFactory.create(injector, Counter::new);
    }

    @Override
    public final void onScan(int myIndex, Snapshot enemy) {
        Snapshot g = enemy;
        int moverIndex = myIndex;
        FireSourceTracker mn = this;
        for (BulletInfo info : (Iterable<BulletInfo>) mn.robot.activeRobots()) {
            int targetIndex = info.getIndex();
            // A robot is not measured against itself.
            if (targetIndex == moverIndex) {
                continue;
            }

            ResetHolder items = (ResetHolder)
                    mn.segments.apply(targetIndex, moverIndex);
            int sourceCount = 0;
            // Only pairs that involve index 0 carry a fire count; every other pair sends 0.
            if (targetIndex == 0 | moverIndex == 0) {
                sourceCount = ((Counter) mn.sourceCounts.apply(targetIndex)).count;
            }

            Counters tracker = items.counters;
            BattleEvent source = info.getPosition();
            BattleEvent target = g.getPosition();
            double distance = Clamp.distance(source, target);
            // The normalized angle between the source-to-target bearing and the heading. The
            // lateral and advancing factors are -sin and cos of it.
            double relativeAngle = MathUtil.normalRelative(Clamp.angle(source, target) - g.heading());
            // For example, relativeAngle 0 gives lateralFactor 0 and advancingFactor 1.
            // relativeAngle π/2 gives -1 and 0, so a velocity of 8 gives a lateral of -8.
            double lateralFactor = -MathUtil.sin(MathUtil.normalRelative(relativeAngle));
            double advancingFactor = MathUtil.cos(MathUtil.normalRelative(relativeAngle));
            double lateral = lateralFactor * g.velocity();
            // Each index is derived using the pair's previous index, and it is stored back only
            // after a successful append.
            int angleIndex = Clamp.direction(relativeAngle, tracker.angleIndex);
            int lateralIndex = Clamp.direction(lateral, tracker.distanceIndex);
            HitStats stats = tracker.hitStats;
            // The window holds at most 11 values. When it is full, the oldest value is subtracted
            // from the total before it is dropped.
            if (stats.size() == 11) {
                stats.total -= stats.hits.removeOldest();
            }
            if (stats.hits.append(lateral)) {
                stats.total += lateral;
                // The average of the window after this append. For example, values 2, 4 and 6 give
                // 4.0.
                double hitAverage0 = stats.size() == 0 ? 0 : 1d * tracker.hitStats.total / stats.size();
                tracker.angleIndex = angleIndex;
                tracker.distanceIndex = lateralIndex;
                mn.notifyListeners(targetIndex, moverIndex, new WaveStats(g.getTime(),
                        distance,
                        relativeAngle,
                        lateralFactor,
                        advancingFactor,
                        lateralIndex,
                        sourceCount,
                        hitAverage0));
            } else {
                // An append that reports failure ends the whole scan loop with an exception, so
                // this pair and any later pairs send no stats.
                throw new IllegalStateException();
            }
        }
    }

    private void notifyListeners(int targetIndex, int moverIndex, WaveStats stats) {
        for (StatsWriter e : (Iterable<StatsWriter>) listeners()) {
            e.write(targetIndex, moverIndex, stats);
        }
    }

    @Override
    public final void onEnemyFireSource(WaveInfo wave, FieldPoint source) {
        // Counts only while engaged; onBullet does the same for index 0.
        if (robot.isEngaged()) {
            Counter count = (Counter) sourceCounts.apply(wave.index);
            count.count++;
        }
    }

    @Override
    public final void onBullet(Bullet bullet) {
        if (robot.isEngaged()) {
            Counter count = (Counter) sourceCounts.apply(0);
            count.count++;
        }
    }

}
