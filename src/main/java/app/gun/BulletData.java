package app.gun;

/**
 * Data of a fired bullet.
 *
 * @see BulletInfo
 */
public interface BulletData {

    /**
     * BulletSnapshotImpl reads this from the robocode Bullet unchanged.
     */
    double getPower();

    /**
     * BulletSnapshotImpl stores this after MathUtil.normalRelative has been applied to the radian
     * heading.
     */
    double getHeading();

}
