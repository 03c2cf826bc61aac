/*
 * Checks when ShieldTracker tells its GunStrategy to deactivate, and how ShotRecord orders shots.
 * Each case builds a fresh Shield, feeds the tracker events such as scans, deaths, collisions,
 * bullet hits or tick ends, and counts the no-argument deactivate calls that the GunStrategy stub
 * records. The first scanned name, a third death, a twenty-seventh collision, energy lost to
 * unforeseen bullets and low energy on a third distinct round each trigger one deactivation.
 */
package app.gun;

import static app.gun.Stubs.answers;
import static app.gun.Stubs.status;
import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.ScannedRobotEvent;

final class ShieldRulesTest {

    /** A shield over stubs; calls records the controller's calls. */
    private static final class Shield {
        /**
         * Only the GunStrategy stub records into this list, so it holds that stub's calls alone,
         * each as "name=first argument".
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The getRound answer reads this slot each time it is called, so setting turn[0] moves the
         * tracker to another round.
         */
        final int[] turn = new int[1];
        /**
         * Kept after construction because the stub looks answers up at call time, so a later put
         * still takes effect.
         */
        final Map<String, Object> view = new HashMap<>();
        final ShieldTracker tracker;

        /** We stand at (500,500) with the given energy. */
        Shield(double energy) {
            // Our own state sits at (500,500), time 100; the status event then sets the energy
            // with one other robot, round 0.
            TimeSource self = new TimeSource(stub(TrackedRobot.class,
                    answers("getState", new StatusSnapshot(0, 100L, 0, 500, 500, new Point(500, 500)))));
            self.onStatus(status(energy, 500, 500, 1, 0, 100));
            view.putAll(answers("timeSource", self, "getRound", (Function<Object[], Object>) a -> turn[0],
                    "time", 100L, "isAlive", true));
            // Stubs given no answers return zero, false or null; the GunStrategy stub reports
            // itself active.
            tracker = new ShieldTracker(stub(BattleView.class, view), stub(Scorer.class, answers()),
                    stub(Component.class, answers()), stub(GunStrategy.class, answers("isActive", true), calls),
                    stub(TimeLookup.class, answers()));
        }

        /**
         * deactivate takes no arguments, so each of its calls is recorded as exactly
         * "deactivate=".
         */
        long deactivations() {
            return calls.stream().filter("deactivate="::equals).count();
        }
    }

    @Test
    void onlyTheFirstScanDecidesAndAnUnlistedNameDeactivates() {
        Shield unlisted = new Shield(100);
        unlisted.tracker.onScanned(1, new ScannedRobotEvent("sample.SpinBot (1)", 100, 0, 300, 0, 0));
        assertEquals(1, unlisted.deactivations());

        // The version after the space and a development asterisk are cut off before matching.
        Shield listed = new Shield(100);
        // The first scan of this Shield names a listed bot, so the unlisted name scanned next
        // changes nothing.
        listed.tracker.onScanned(1, new ScannedRobotEvent(KnownBots.BOT_GROUP_THREE[0] + "* 1.0", 100, 0, 300, 0, 0));
        listed.tracker.onScanned(1, new ScannedRobotEvent("sample.SpinBot", 100, 0, 300, 0, 0));
        assertEquals(0, listed.deactivations());
    }

    @Test
    void thirdDeathAndTwentySeventhCollisionDeactivate() {
        Shield deaths = new Shield(100);
        deaths.tracker.onDeath(new DeathEvent());
        deaths.tracker.onDeath(new DeathEvent());
        assertEquals(0, deaths.deactivations());
        deaths.tracker.onDeath(new DeathEvent());
        assertEquals(1, deaths.deactivations());

        Shield rams = new Shield(100);
        // The last argument marks each ram as our fault; 26 of them leave the strategy active.
        for (int i = 0; i < 26; ++i) {
            rams.tracker.onHitRobot(1, new HitRobotEvent("x", 0, 100, true));
        }
        assertEquals(0, rams.deactivations());
        rams.tracker.onHitRobot(1, new HitRobotEvent("x", 0, 100, true));
        assertEquals(1, rams.deactivations());
    }

    /**
     * Each hit is a power 3 bullet heading 1 from (100,100), so it costs 4 * 3 + 2 * (3 - 1) = 16
     * energy; bullet ids from..to-1 keep each hit distinct.
     */
    private static void hits(Shield shield, Enemy enemy, int from, int to) {
        for (int i = from; i < to; ++i) {
            shield.tracker.onHitByBulletWave(1, enemy, new HitByBulletEvent(0, new Bullet(1, 100, 100, 3, "e", "me", false, i)));
        }
    }

    @Test
    void energyLostToMissedShotsDeactivatesPast12PercentButForeseenShotsDoNot() throws Exception {
        Shield shield = new Shield(100);
        // The enemy stands where the bullets start and reports 16 energy.
        Enemy enemy = stub(Enemy.class, answers("getEnergy", 16.0, "getPosition", new Point(100, 100)));
        shield.tracker.enable();
        shield.tracker.trackWave(enemy);
        // 17 hits of 16 lose 272, below 0.12 * (272 + 2100); the 18th loses 288, above it.
        hits(shield, enemy, 0, 17);
        assertEquals(0, shield.deactivations());
        hits(shield, enemy, 17, 18);
        assertEquals(1, shield.deactivations());

        // The same 18 hits on a tagged wave whose prediction matched each bullet's heading.
        Shield foreseen = new Shield(100);
        foreseen.tracker.enable();
        foreseen.tracker.trackWave(enemy);
        // trackedWaves is private and keyed by enemy; reflection reaches the wave that trackWave
        // created so it can be tagged.
        Field waves = ShieldTracker.class.getDeclaredField("trackedWaves");
        waves.setAccessible(true);
        ShieldedWave tracked = (ShieldedWave) ((Map<?, ?>) waves.get(foreseen.tracker)).get(enemy);
        tracked.kind = FallbackStrategy.class;
        tracked.lastPrediction = new Prediction(0, 0, 3, 1);
        hits(foreseen, enemy, 0, 18);
        assertEquals(0, foreseen.deactivations());
    }

    @Test
    void lowEnergyOnAThirdDistinctTurnDeactivates() {
        Shield shield = new Shield(30);
        shield.view.put("getLoneEnemy", stub(TrackedRobot.class, answers("getEnergy", 40.0)));
        // Two tick ends in round 0 count as one turn and round 1 adds a second, so nothing happens
        // before round 2.
        shield.tracker.onTickEnd();
        shield.tracker.onTickEnd();
        shield.turn[0] = 1;
        shield.tracker.onTickEnd();
        assertEquals(0, shield.deactivations());
        shield.turn[0] = 2;
        shield.tracker.onTickEnd();
        assertEquals(1, shield.deactivations());
    }

    @Test
    void shotRecordsOrderByLargerOffsetThenByDistance() {
        // far misses by 0.2 at 300 and near by 0.05 at 100: the larger offset sorts first despite
        // the longer distance.
        ShotRecord far = new ShotRecord(0, 1, 300, null, 0.2, null);
        ShotRecord near = new ShotRecord(0, 2, 100, null, 0.05, null);
        assertTrue(far.compareShots(near) < 0);
        assertTrue(near.compareShots(far) > 0);
        // Offsets of 1e-9 or less count as hits and do not decide: the shorter distance comes first.
        ShotRecord hitNear = new ShotRecord(0, 3, 100, null, 1e-10, null);
        ShotRecord hitFar = new ShotRecord(0, 4, 300, null, 0, null);
        assertTrue(hitNear.compareShots(hitFar) < 0);
    }
}
