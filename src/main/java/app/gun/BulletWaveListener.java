/*
 * Callback that receives each new wave, its start point and its bullet.
 */
package app.gun;

import robocode.Bullet;

public interface BulletWaveListener extends Listener {

    void onWaveFired(WaveInfo newWave, BattleEvent startPoint, Bullet bullet);
}
