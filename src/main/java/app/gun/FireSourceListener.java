/*
 * Notified with the enemy's position when an enemy shot is confirmed.
 */
package app.gun;

public interface FireSourceListener extends HubListener {
    void onEnemyFireSource(final WaveInfo waveInfo, final FieldPoint point);
}
