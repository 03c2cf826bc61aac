package app.gun;

public interface EnemyFireListener extends HubListener {
    /**
     * Receives each enemy shot: the enemy's slot, the fire time and the power.
     */
    void onEnemyFire(final int index, final long time, final double power);

    /**
     * Receives each tracked enemy bullet that hit us or one of our bullets.
     */
    void onBulletHitWave(final WaveBullet waveBullet, final int index, final long timeHit);
}
