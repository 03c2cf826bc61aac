/*
 * Checks the core's round lifecycle and its damage accounting. Rounds registers a three-round
 * RoundDispatcher and itself as a RoundListener on one injector, logs each callback by name, and
 * plays each round as status, tick and afterTurn calls closed by a win or a death; the tests
 * compare that log with the expected order. The DamageTracker tests share one TimeSource whose
 * energy each status sets. They feed the explained losses and gains as events and read hasDropped
 * after onTickEnd.
 */
package app.gun;

import static app.gun.Stubs.status;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.WinEvent;

final class CoreRulesTest {

    /** A RoundDispatcher of a 3-round battle and the calls its registered listener gets. */
    private static final class Rounds implements RoundListener {
        final List<String> calls = new ArrayList<>();
        /**
         * Three rounds, so battleEnd is expected only after the round with index 2 ends.
         */
        final RoundDispatcher dispatcher = new RoundDispatcher(3);

        Rounds() {
            SimpleDependencyInjector injector = new SimpleDependencyInjector(new InjectorBindings());
            // Registering both on the same injector is the only link between the dispatcher and
            // this listener, so the log fills only because both are registered.
            injector.register(dispatcher);
            injector.register(this);
        }

        public void onBattleStart() { calls.add("battleStart"); }
        public void onRoundStart() { calls.add("roundStart"); }
        public void onTurnEnd() { calls.add("turnEnd"); }
        public void onTickEnd() { calls.add("tickEnd"); }
        public void onRoundEnd() { calls.add("roundEnd"); }
        public void onBattleEnd() { calls.add("battleEnd"); }

        /** Plays the turns of one round, then ends it by a win or a death. */
        void round(int round, boolean win) {
            // Turns 0 and 1 each log turnEnd then tickEnd. The status at time 2 adds one more
            // turnEnd, and the round's end event follows with no tick after it.
            for (long t = 0; t < 2; t++) {
                dispatcher.onStatus(status(100, 50, 50, 1, round, t));
                dispatcher.onTick();
                dispatcher.afterTurn();
            }
            dispatcher.onStatus(status(100, 50, 50, 1, round, 2));
            if (win) dispatcher.onWin(new WinEvent());
            else dispatcher.onDeath(new DeathEvent());
        }
    }

    @Test
    void winEndsTheRoundAfterTheTurnAndDeathAtOnceEachOnce() {
        Rounds r = new Rounds();
        r.round(0, true);
        // The win has logged no roundEnd yet. battleStart and roundStart come before the first
        // turnEnd, so round 0's first status produced them.
        assertEquals(Arrays.asList("battleStart", "roundStart", "turnEnd", "tickEnd", "turnEnd", "tickEnd", "turnEnd"), r.calls);
        r.dispatcher.onTick();
        // The afterTurn that closes the winning turn logs roundEnd. The death and the afterTurn
        // after it add nothing, so from index 7 on there are only tickEnd and roundEnd.
        r.dispatcher.afterTurn();
        r.dispatcher.onDeath(new DeathEvent());
        r.dispatcher.afterTurn();
        assertEquals(Arrays.asList("tickEnd", "roundEnd"), r.calls.subList(7, r.calls.size()));

        r.calls.clear();
        r.round(1, false);
        // A death logs roundEnd at once, right after the third turnEnd, and battleStart is not
        // repeated in round 1.
        assertEquals(Arrays.asList("roundStart", "turnEnd", "tickEnd", "turnEnd", "tickEnd", "turnEnd", "roundEnd"), r.calls);
        r.dispatcher.onWin(new WinEvent());
        r.dispatcher.afterTurn();
        assertEquals(7, r.calls.size());
    }

    @Test
    void battleEndsOnlyAfterTheLastRoundEnds() {
        Rounds r = new Rounds();
        r.round(0, false);
        r.round(1, true);
        // Round 1 was won, so only this afterTurn closes it; the battle still goes on, because
        // round 2 is to come.
        r.dispatcher.afterTurn();
        assertFalse(r.calls.contains("battleEnd"));
        r.round(2, true);
        assertFalse(r.calls.contains("battleEnd"));
        r.dispatcher.afterTurn();
        assertEquals(Arrays.asList("roundEnd", "battleEnd"), r.calls.subList(r.calls.size() - 2, r.calls.size()));
        assertEquals(1, r.calls.stream().filter("battleStart"::equals).count());
    }

    /** This robot, as DamageTracker reads it: its energy comes from the latest status. */
    private final TimeSource self = new TimeSource(null);

    private void energy(double energy) {
        self.onStatus(status(energy, 50, 50, 1, 0, 1));
    }

    private static Bullet bullet(double power) {
        return new Bullet(0, 0, 0, power, "me", "enemy", true, 1);
    }

    @Test
    void onlyAnUnexplainedTenthOfEnergySetsDroppedAndNoLossClearsIt() {
        DamageTracker d = new DamageTracker(self);
        energy(100);
        d.onRoundStart();
        // Own bullet 2, hit by a bullet of power 1 (4 damage), a collision (0.6) and a wall (1.5)
        // are explained; 0.1 more is not.
        d.onBullet(bullet(2));
        d.onTurnEnd();
        d.onHitByBullet(new HitByBulletEvent(0, bullet(1)));
        d.onHitRobot(new HitRobotEvent("enemy", 0, 50, false));
        d.onWallHit(1.5);
        // Expected energy: 100 - 2 - 4 - 0.6 - 1.5 = 91.9. The reading of 91.8 leaves exactly 0.1
        // unexplained.
        energy(100 - 2 - 4 - 0.6 - 1.5 - 0.1);
        d.onTickEnd();
        assertTrue(d.hasDropped());

        // A loss of 0.5 nothing explains keeps the state.
        energy(100 - 2 - 4 - 0.6 - 1.5 - 0.1 - 0.5);
        d.onTurnEnd();
        d.onTickEnd();
        assertTrue(d.hasDropped());

        // Our hit gives back 3 times its power: fully explained, so dropped clears.
        d.onBulletHit(new BulletHitEvent("enemy", 50, bullet(1)));
        // The +3 from our hit is expected and nothing else changes, so the turn is fully
        // explained.
        energy(100 - 2 - 4 - 0.6 - 1.5 - 0.1 - 0.5 + 3);
        d.onTurnEnd();
        d.onTickEnd();
        assertFalse(d.hasDropped());
    }

    @Test
    void zeroEnergyWithAPositiveBudgetBelowTwoTenthsIsADrop() {
        DamageTracker d = new DamageTracker(self);
        // A budget of 0.15 at round start is below 0.2, so a fall to 0 counts as a drop.
        energy(0.15);
        d.onRoundStart();
        energy(0);
        d.onTurnEnd();
        d.onTickEnd();
        assertTrue(d.hasDropped());

        DamageTracker e = new DamageTracker(self);
        // self is shared, so the energy set here is what e sees at its round start. 0.3 is not
        // below 0.2, and the fall to 0 is no drop.
        energy(0.3);
        e.onRoundStart();
        energy(0);
        e.onTurnEnd();
        e.onTickEnd();
        assertFalse(e.hasDropped());
    }
}
