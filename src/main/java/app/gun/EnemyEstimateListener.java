/*
 * Receives, per enemy index, the expected wall damages for four candidate velocities.
 */
package app.gun;

public interface EnemyEstimateListener extends Listener {

    void onEstimate(int enemyIndex, EnergyEvent wallDamages);
}
