package app.gun;

/**
 * Is handed the gun each tick while the controller is active, and follows the enemy waves.
 */
public interface GunTickListener extends GunListener, BattleListener, RobocodeListener {

    void enable();

    void disable();

    @Override
    void onGun(Gun gun);
}
