package app.gun;

/**
 * Gets each enemy death with the enemy's slot index; the slot is then removed.
 */
public interface EnemyDeathListener extends Listener {

    void onEnemyDeath(int slot, EnemyDeath event);

    void onEnemyRemoved(int slot);
}
