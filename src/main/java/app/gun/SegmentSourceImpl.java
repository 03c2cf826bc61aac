package app.gun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.IntFunction;

import robocode.Bullet;
import robocode.Rules;
import robocode.util.Utils;

/**
 * The gun's statistics: each enemy scan sends a wave from our position; when it passes the enemy,
 * the guess factor it reached is stored with the enemy's movement at the time the wave left. The
 * k nearest stored situations to the latest one give the target's weighted distribution, and from
 * it the estimate that the fire power rules read and the gun's aim.
 */
public final class SegmentSourceImpl
        implements SegmentSource, SampleSource, SnapshotListener, BulletListener, EventHandler, SegmentListener {

    private static final int DIMENSIONS = 7;

    /** One enemy: its samples (kept across rounds) and the waves still in flight (not). */
    private static final class Samples implements Resettable {
        final SampleBuffer buffer;
        final WeightedSegmentCache cache;
        final List<Wave> waves = new ArrayList<>();
        double[] features;
        double distance;
        int direction = 1;

        Samples(SampleBuffer buffer) {
            this.buffer = buffer;
            cache = new WeightedSegmentCache(buffer, v -> ((double[]) v)[0], v -> ((double[]) v)[1],
                    () -> features, true, new GaussianWeights());
        }

        @Override
        public final void reset() {
            waves.clear();
        }
    }

    private static final class Wave {
        final long time;
        final double x, y, bearing, speed, maxEscape;
        final int direction;
        final double[] features;

        Wave(long time, double x, double y, double bearing, double speed, int direction, double[] features) {
            this.time = time;
            this.x = x;
            this.y = y;
            this.bearing = bearing;
            this.speed = speed;
            this.maxEscape = Math.asin(Rules.MAX_VELOCITY / speed);
            this.direction = direction;
            this.features = features;
        }
    }

    private final BattleView view;
    private final TargetStateHolder estimates;
    private final IntFunction enemies;
    private SegmentSource current = SegmentSource.empty;
    /** The nearest enemy, which the statistics follow; null while none is known. */
    private TrackedRobot target;
    private Samples followed;
    /** Half the target's width as a guess factor. */
    private double width;
    /** Speed of our last bullet; power 2 until the first one. */
    private double bulletSpeed = Rules.getBulletSpeed(2);

    public SegmentSourceImpl(Injector injector, BattleView view, TargetStateHolder estimates) {
        this.view = view;
        this.estimates = estimates;
        SampleBufferFactory factory = new SampleBufferFactory(this, 50);
        enemies = ArrayFactory.create(injector, slot -> new Samples(factory.newBuffer()));
    }

    @Override
    public final int getDimensions() {
        return DIMENSIONS;
    }

    @Override
    public final void store(Snapshot snapshot, TargetState s) {
        Samples samples = (Samples) enemies.apply(snapshot.getIndex());
        // Waves that have reached the enemy become samples.
        for (Iterator<Wave> it = samples.waves.iterator(); it.hasNext(); ) {
            Wave w = it.next();
            if ((s.time - w.time) * w.speed >= Math.hypot(s.x - w.x, s.y - w.y)) {
                double offset = Utils.normalRelativeAngle(Math.atan2(s.x - w.x, s.y - w.y) - w.bearing);
                double factor = Math.max(-1, Math.min(1, offset * w.direction / w.maxEscape));
                samples.buffer.add(w.features, new double[]{factor, 1});
                it.remove();
            }
        }
        BattleEvent self = view.timeSource().getPosition();
        double bearing = Math.atan2(s.x - self.getX(), s.y - self.getY());
        double distance = Math.hypot(s.x - self.getX(), s.y - self.getY());
        double lateral = s.velocity * Math.sin(s.heading - bearing);
        double advancing = s.velocity * Math.cos(s.heading - bearing);
        if (lateral != 0) samples.direction = lateral > 0 ? 1 : -1;
        samples.distance = distance;
        samples.features = new double[]{
                Math.abs(lateral) / 8,
                (advancing + 8) / 16,
                Math.min(distance, 1000) / 1000,
                (s.acceleration * s.direction + 2) / 3,
                1 / (1 + s.directionRun / 10d),
                1 / (1 + s.accelerationRun / 10d),
                Math.min(s.wallAhead, 500) / 500};
        samples.waves.add(new Wave(s.time, self.getX(), self.getY(), bearing, bulletSpeed,
                samples.direction, samples.features));
    }

    @Override
    public final void onBullet(Bullet bullet) {
        bulletSpeed = Rules.getBulletSpeed(bullet.getPower());
    }

    /** Follows the nearest enemy and hands on the estimate its distribution gives. */
    @Override
    public final void onTick() {
        target = RobotFinder.findNearest(view.timeSource().getPosition(), view.activeEnemies());
        if (target == null) return;
        followed = (Samples) enemies.apply(target.getIndex());
        current = followed.cache;
        current.update();
        // 18 pixels at the target's distance.
        width = Math.atan(18 / followed.distance) / Math.asin(Rules.MAX_VELOCITY / bulletSpeed);
        Distribution d = current.getSegment();
        if (d.size() == 0) return;
        // A uniform distribution of guess factors over [-1, 1] has spread 1/sqrt(3); fewer than a
        // handful of samples give no confidence.
        estimates.set(new Estimate(d.size() < 5 ? 0 : Math.max(0, 1 - d.spread() * Math.sqrt(3)), d.peak(width),
                current.getCount(), d.spread()));
    }

    /**
     * Turns the gun to the followed enemy: its bearing plus the guess factor its distribution rates
     * best, times its lateral direction and the escape angle the samples are measured with.
     */
    @Override
    public final void onSegment(Gun gun) {
        if (target == null) return;
        double offset = getSegment().best(width) * followed.direction * Math.asin(Rules.MAX_VELOCITY / bulletSpeed);
        gun.setBearing(Utils.normalRelativeAngle(Clamp.angle(view.timeSource().getPosition(), target.getPosition())
                + offset - view.timeSource().getHeading()));
    }

    @Override
    public final int getCount() {
        return current.getCount();
    }

    @Override
    public final Distribution getSegment() {
        return current.getSegment();
    }

    @Override
    public final boolean update() {
        return current.update();
    }
}
