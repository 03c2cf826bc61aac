/*
 * Keeps two running sums over the battle: the damage taken from bullet hits, and the enemy energy
 * seen at each wave hit.
 */
package app.gun;

import robocode.HitByBulletEvent;

public final class DamageTotals implements RoundAdapter, RobocodeListener, BattleListener {
    private double totalPower = 0.0;
    private double totalEnergy = 0.0;

    @Override
    public final void onHitByBullet(HitByBulletEvent hitByBulletEvent) {
        // Robocode's rule gives 4 × power, plus 2 × (power − 1) above power 1; for example, power
        // 3 adds 16.
        this.totalPower += robocode.Rules.getBulletDamage(hitByBulletEvent.getPower());
    }

    @Override
    public final void onBattleEnd() {
    }

    @Override
    public final void onHitByBulletWave(int id, Enemy enemy, HitByBulletEvent hitByBulletEvent) {
        this.totalEnergy += enemy.getEnergy();
    }
}
