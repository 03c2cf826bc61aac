package app.gun;

/**
 * Is handed the gun each tick while the controller is active, and follows the enemy waves.
 */
public interface GunTickListener extends GunListener {

    void enable();

    void disable();

    void reset();

    void trackWave(Enemy enemy);

    void untrackWave(Enemy enemy);

    @Override
    void onGun(Gun gun);
}
