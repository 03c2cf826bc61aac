/*
 * Receives each non-null bullet that FireChecker fires.
 */
package app.gun;

import robocode.Bullet;

public interface BulletListener extends Listener {

  void onBullet(Bullet bullet);
}
