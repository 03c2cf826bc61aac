/*
 * Turns each bullet the robot fires into a wave that starts at the robot's current position and
 * time, with index 0 and the bullet's power. It then hands that wave and the bullet to every
 * registered BulletWaveListener.
 */
package app.gun;

import robocode.Bullet;

public final class BulletFiredDispatcher extends Dispatcher implements BulletListener {

    private final BattleView robot;
    private final TimeSource self;

    public BulletFiredDispatcher(BattleView robot) {
        super(BulletWaveListener.class);
        this.robot = robot;
        self = robot.timeSource();
    }

    @Override
    public final void onBullet(Bullet bullet) {
        WaveInfo wave = new WaveInfo(0, robot.time(), bullet.getPower());
        BattleEvent position = self.getPosition();
        for (BulletWaveListener listener : (Iterable<BulletWaveListener>) listeners()) {
            listener.onWaveFired(wave, position, bullet);
        }
    }
}
