/*
 * Tracks how much energy the robot should have after its own fire, bullet hits, collisions and
 * wall hits. At each tick end it compares that with the real energy and sets a flag when the gap
 * is a small loss near 0.1. Events adjust energyBudget during the turn, and onTurnEnd charges the
 * power fired. onTickEnd judges the gap and then rebases the budget on the real energy. The dead
 * and zeroEnergy flags keep onDeath from warning when the death was already accounted for.
 */
package app.gun;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;

public final class DamageTracker implements BulletListener,
        RoundAdapter,
        WallHitListener,
        DropChecker,
        EventHandler {

    private final TimeSource robot;
    /**
     * Expected energy. It is rebased on the real energy at round start and at every tick end.
     */
    private double energyBudget;
    /**
     * Power of the bullet fired this turn. onTurnEnd charges it once and then clears it.
     */
    private double bulletPower = 0.0;
    private boolean dropped;
    private boolean dead;
    /**
     * Set when the energy reached 0 from a budget just above 0, and cleared at a turn end with
     * positive energy. It stops onDeath from warning.
     */
    private boolean zeroEnergy;

    public DamageTracker(TimeSource robot) {
        this.robot = robot;
    }

    @Override
    public final boolean hasDropped() {
        return dropped;
    }

    @Override
    public final void onRoundStart() {
        energyBudget = robot.getEnergy();
        bulletPower = 0.0;
        dropped = false;
        dead = false;
        zeroEnergy = false;
    }

    @Override
    public final void onTurnEnd() {
        energyBudget -= bulletPower;
        bulletPower = 0.0;
        if (robot.getEnergy() > 0) {
            zeroEnergy = false;
        }
    }

    @Override
    public final void onBulletHit(BulletHitEvent event) {
        // A hit gives back three times the bullet's power. For example, power 2.0 adds 6.0.
        energyBudget += 3.0 * event.getBullet().getPower();
    }

    @Override
    public final void onHitRobot(HitRobotEvent event) {
        // Only a collision the robot did not cause can mark it dead here. The collision damage is
        // charged either way.
        if (!event.isMyFault()) {
            consumeDeath();
        }

        energyBudget -= Rules.ROBOT_HIT_DAMAGE;
    }

    @Override
    public final void onWallHit(double cost) {
        energyBudget -= cost;
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent event) {
        consumeDeath();
        double cost = Physics.bulletDamage(event.getPower());
        energyBudget -= cost;
    }

    @Override
    public final void onDeath(DeathEvent event) {
        // Warns at most once per round, and only when neither zero energy nor consumeDeath
        // explained the death.
        if (!dead) {
            dead = true;
            if (!zeroEnergy) {
                Log.INSTANCE.warn("{} I dead. ", robot.getTime());
            }
        }
    }

    /**
     * At zero or lower energy, marks the robot dead, so onDeath logs nothing more.
     */
    private void consumeDeath() {
        if (robot.getEnergy() <= 0) {
            dead = true;
        }
    }

    @Override
    public final void onBullet(Bullet bullet) {
        bulletPower = bullet.getPower();
    }

    @Override
    public final void onTickEnd() {
        double energy = robot.getEnergy();
        // A negative budget is floored at 0 before the checks below.
        if (energyBudget < 0) {
            energyBudget = 0;
        }

        boolean newDropped;
        // At zero energy, a budget that Clamp.isPositive accepts and that is under 0.2 counts as a
        // drop. For example, budget 0.15 gives 0.05, which is under 0.1.
        if (energy == 0
                && Clamp.isPositive(energyBudget)
                && energyBudget - 0.1 < 0.1) {
            newDropped = true;
            zeroEnergy = true;
        } else {
            // myDrop is the budget minus the real energy. For example, a budget of 50.0 and an
            // energy of 49.9 give 0.1, which lies inside (0.09, 0.11) and sets dropped.
            double myDrop = -(energy - energyBudget);
            if (0.09 < myDrop
                    & myDrop < 0.11) {
                newDropped = true;
            } else if (Clamp.isNear(myDrop, 0)) {
                newDropped = false;
            } else {
                Log.INSTANCE.debug("{} unexpected my drop={} = -({} - {})", robot.getTime(), myDrop, energy, energyBudget);
                // Any other gap keeps the previous flag.
                newDropped = dropped;
            }
        }
        dropped = newDropped;
        // Rebasing on the real energy makes each tick judge only that tick's changes.
        energyBudget = energy;
    }

}
