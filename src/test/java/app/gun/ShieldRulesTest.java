package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import robocode.Bullet;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

final class ShieldRulesTest {

    /** An interface stub answering by method name (a Supplier is asked each call), else zero. */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Map<String, Object> answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            if (m.getName().equals("equals")) {
                return proxy == args[0];
            }
            if (m.getName().equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            Object answer = answers.get(m.getName());
            if (answer instanceof Supplier) {
                return ((Supplier<?>) answer).get();
            }
            if (answer != null || !m.getReturnType().isPrimitive()) {
                return answer;
            }
            Class<?> r = m.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == long.class ? (Object) 0L : r == int.class ? (Object) 0 : r == void.class ? null : (Object) 0.0;
        });
    }

    /** A shield over stubs; deactivations counts the controller's deactivate calls. */
    private static final class Shield {
        final int[] deactivations = new int[1];
        final int[] turn = new int[1];
        final Map<String, Object> view = new HashMap<>();
        final TimeSource self;
        final ShieldTracker tracker;

        /** We stand at (500,500) with the given energy. */
        Shield(double energy) throws Exception {
            Map<String, Object> state = new HashMap<>();
            state.put("getState", new StatusSnapshot(0, 100L, 0, 500, 500, new Point(500, 500)));
            self = new TimeSource(stub(Wave3.class, state));
            Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(double.class, double.class,
                    double.class, double.class, double.class, double.class, double.class, double.class,
                    double.class, double.class, double.class, double.class, int.class, int.class, int.class,
                    int.class, long.class);
            c.setAccessible(true);
            self.onStatus(new StatusEvent(c.newInstance(energy, 500, 500, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 10, 100L)));
            Map<String, Object> controller = new HashMap<>();
            controller.put("deactivate", (Supplier<Object>) () -> {
                ++deactivations[0];
                return null;
            });
            controller.put("isActive", Boolean.TRUE);
            view.put("timeSource", self);
            view.put("getTurn", (Supplier<Object>) () -> turn[0]);
            view.put("time", 100L);
            view.put("isAlive", Boolean.TRUE);
            tracker = new ShieldTracker(stub(BattleView.class, view), stub(Scorer.class, new HashMap<>()),
                    stub(Component.class, new HashMap<>()), stub(GunStrategy.class, controller), stub(TimeLookup.class, new HashMap<>()));
        }
    }

    @Test
    void onlyTheFirstScanDecidesAndAnUnlistedNameDeactivates() throws Exception {
        Shield unlisted = new Shield(100);
        unlisted.tracker.onScanned(1, new ScannedRobotEvent("sample.SpinBot (1)", 100, 0, 300, 0, 0));
        assertEquals(1, unlisted.deactivations[0]);

        // The version after the space and a development asterisk are cut off before matching.
        Shield listed = new Shield(100);
        listed.tracker.onScanned(1, new ScannedRobotEvent(KnownBots.BOT_GROUP_THREE[0] + "* 1.0", 100, 0, 300, 0, 0));
        listed.tracker.onScanned(1, new ScannedRobotEvent("sample.SpinBot", 100, 0, 300, 0, 0));
        assertEquals(0, listed.deactivations[0]);
    }

    @Test
    void thirdDeathAndTwentySeventhCollisionDeactivate() throws Exception {
        Shield deaths = new Shield(100);
        deaths.tracker.onDeath(new DeathEvent());
        deaths.tracker.onDeath(new DeathEvent());
        assertEquals(0, deaths.deactivations[0]);
        deaths.tracker.onDeath(new DeathEvent());
        assertEquals(1, deaths.deactivations[0]);

        Shield rams = new Shield(100);
        for (int i = 0; i < 26; ++i) {
            rams.tracker.onHitRobot(1, new HitRobotEvent("x", 0, 100, true));
        }
        assertEquals(0, rams.deactivations[0]);
        rams.tracker.onHitRobot(1, new HitRobotEvent("x", 0, 100, true));
        assertEquals(1, rams.deactivations[0]);
    }

    @Test
    void energyLostToMissedShotsDeactivatesPast12Percent() throws Exception {
        Shield shield = new Shield(100);
        Map<String, Object> wave = new HashMap<>();
        wave.put("getEnergy", 16.0);
        wave.put("getPosition", new Point(100, 100));
        Enemy enemy = stub(Enemy.class, wave);
        shield.tracker.enable();
        shield.tracker.trackWave(enemy);
        // 17 hits of 16 lose 272, below 0.12 * (272 + 2100); the 18th loses 288, above it.
        for (int i = 0; i < 17; ++i) {
            shield.tracker.onHitByBulletWave(1, enemy, new HitByBulletEvent(0, new Bullet(1, 100, 100, 3, "e", "me", false, i)));
        }
        assertEquals(0, shield.deactivations[0]);
        shield.tracker.onHitByBulletWave(1, enemy, new HitByBulletEvent(0, new Bullet(1, 100, 100, 3, "e", "me", false, 17)));
        assertEquals(1, shield.deactivations[0]);
    }

    @Test
    void lowEnergyOnAThirdDistinctTurnDeactivates() throws Exception {
        Shield shield = new Shield(30);
        Map<String, Object> enemy = new HashMap<>();
        enemy.put("getEnergy", 40.0);
        shield.view.put("getWaveIfAlone", stub(Wave3.class, enemy));
        shield.tracker.onTickEnd();
        shield.tracker.onTickEnd();
        shield.turn[0] = 1;
        shield.tracker.onTickEnd();
        assertEquals(0, shield.deactivations[0]);
        shield.turn[0] = 2;
        shield.tracker.onTickEnd();
        assertEquals(1, shield.deactivations[0]);
    }

    @Test
    void shotRecordsOrderByLargerOffsetThenByDistance() {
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
