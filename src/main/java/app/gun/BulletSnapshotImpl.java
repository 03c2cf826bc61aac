package app.gun;

import robocode.Bullet;

/**
 * @see BulletSnapshot
 * @see #fromBullet(BattleView, Bullet)
 */
public final class BulletSnapshotImpl implements BulletSnapshot {

    private long time;
    private double power;
    private double heading;

    /**
     * Only fromBullet calls this, so every snapshot carries an updated status time.
     */
    private BulletSnapshotImpl(final long time, final double power, final double heading) {
        this.time = time;
        this.power = power;
        this.heading = heading;
    }

    @Override
    public final long getTime() {
        return time;
    }

    @Override
    public final double getPower() {
        return power;
    }

    @Override
    public final double getHeading() {
        return heading;
    }

    /**
     * Creates a snapshot of a {@link Bullet} stamped with the time of {@link BattleView}.
     *
     * @param status old status
     * @param bullet new bullet
     * @return info
     */
    public static BulletSnapshot fromBullet(final BattleView status, final Bullet bullet) {

        // The status is refreshed first, so the stamp is the updated time and not the one the
        // status held before.
        status.refresh();

        final long time = status.time();
        final double power = bullet.getPower();
        // The heading is in radians and is passed through MathUtil.normalRelative before being
        // stored.
        final double heading = MathUtil.normalRelative(bullet.getHeadingRadians());

        return new BulletSnapshotImpl(time, power, heading);

    }

}
