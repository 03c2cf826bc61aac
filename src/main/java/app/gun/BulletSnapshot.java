package app.gun;

/**
 * Snapshot of a bullet shot by us.
 * @see BulletData
 */
public interface BulletSnapshot extends BulletData, TimeStamped {

}
