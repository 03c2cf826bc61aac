package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import robocode.RobotStatus;
import robocode.StatusEvent;

final class GunRulesTest {

    /**
     * An interface stub: a method answers the value mapped to its name (a Function gets the
     * arguments), an unmapped interface-typed method answers a stub with the same map, and each
     * call is recorded as "name=firstArgument".
     */
    @SuppressWarnings("unchecked")
    private static <T> T stub(Class<T> type, Map<String, Object> answers, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            calls.add(m.getName() + "=" + (args == null ? "" : args[0]));
            Object answer = answers.get(m.getName());
            if (answer instanceof Function) return ((Function<Object[], Object>) answer).apply(args);
            if (answer == null && m.getReturnType().isInterface()) return stub(m.getReturnType(), answers, calls);
            if (answer == null && m.getReturnType() == boolean.class) return false;
            return answer;
        });
    }

    private static TimeSource self(double energy, double gunHeading) throws Exception {
        Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(double.class, double.class,
                double.class, double.class, double.class, double.class, double.class, double.class, double.class,
                double.class, double.class, double.class, int.class, int.class, int.class, int.class, long.class);
        c.setAccessible(true);
        RobotStatus status = c.newInstance(energy, 400.0, 300.0, 0.0, gunHeading, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                0.0, 1, 0, 0, 1, 0L);
        Map<String, Object> me = new HashMap<>();
        me.put("getPosition", new Point(400, 300));
        TimeSource source = new TimeSource(stub(Wave3.class, me, new ArrayList<>()));
        source.onStatus(new StatusEvent(status));
        return source;
    }

    /** An enemy at the given distance and absolute bearing from (400, 300), last seen at time. */
    private static Snapshot enemy(double distance, double bearing, long time) {
        Map<String, Object> e = new HashMap<>();
        e.put("getPosition", new Point(400 + distance * Math.sin(bearing), 300 + distance * Math.cos(bearing)));
        e.put("getTime", time);
        return stub(Snapshot.class, e, new ArrayList<>());
    }

    // ---------------------------------------------------------------- GunTargeter

    private final Map<String, Object> view = new HashMap<>();
    private final Map<Integer, Snapshot> enemies = new HashMap<>();
    private final List<String> gunCalls = new ArrayList<>();
    private final Map<String, Object> gunState = new HashMap<>();
    private final Gun gun = stub(Gun.class, gunState, gunCalls);

    private GunTargeter targeter(int enemyCount) throws Exception {
        view.put("timeSource", self(100, 0));
        view.put("activeCount", enemyCount);
        view.put("snapshotOf", (Function<Object[], Object>) a -> enemies.get((Integer) a[0]));
        view.put("center", new Point(1000, 300));
        gunState.put("getRadarTurnRemaining", 0.0);
        GunTargeter targeter = new GunTargeter(stub(BattleView.class, view, new ArrayList<>()), null);
        targeter.onRoundStart();
        return targeter;
    }

    private double segmentAt(GunTargeter targeter, long time) {
        view.put("time", time);
        gunCalls.clear();
        targeter.onSegment(gun);
        return lastRadarTurn();
    }

    private double lastRadarTurn() {
        String call = gunCalls.stream().filter(c -> c.startsWith("setRadarTurn=")).reduce((a, b) -> b).get();
        return Double.parseDouble(call.substring("setRadarTurn=".length()));
    }

    @Test
    void sweepsBodyGunAndRadarUntilEveryEnemyIsSeenThenTurnsTheRadarToTheTarget() throws Exception {
        GunTargeter targeter = targeter(2);
        enemies.put(1, enemy(300, 0.3, 10));
        enemies.put(2, enemy(300, -0.2, 10));
        targeter.onScannedRobot(1, null);
        // The centre lies to the right, so the sweep goes clockwise.
        assertEquals(Double.POSITIVE_INFINITY, segmentAt(targeter, 10));
        assertTrue(gunCalls.contains("setBodyTurn=Infinity") && gunCalls.contains("setGunTurn=Infinity"));
        gunState.put("hasBodyTurn", true);
        gunState.put("hasAimed", true);
        segmentAt(targeter, 10);
        assertTrue(gunCalls.stream().noneMatch(c -> c.startsWith("setBodyTurn") || c.startsWith("setGunTurn")));
        targeter.onScannedRobot(2, null);
        // Both seen: the radar turns onto the target (two errors of opposite sign: the larger wins).
        assertEquals(0.3, segmentAt(targeter, 10), 1e-6);
    }

    @Test
    void choosesTheFarthestEnemyOnTheSideMostEnemiesAreOnAndTheLargerErrorOnATie() throws Exception {
        double[][] cases = {{0.3, 0.5, -0.4, 0.5}, {-0.3, -0.5, 0.4, -0.5}, {0.2, -0.5, Double.NaN, -0.5}};
        for (double[] bearings : cases) {
            enemies.clear();
            GunTargeter targeter = targeter(Double.isNaN(bearings[2]) ? 2 : 3);
            for (int i = 0; i < 3 && !Double.isNaN(bearings[i]); i++) {
                enemies.put(i + 1, enemy(300, bearings[i], 100));
                targeter.onScannedRobot(i + 1, null);
            }
            assertEquals(bearings[3], segmentAt(targeter, 100), 1e-6);
        }
    }

    @Test
    void anEnemyUnseenFor31TurnsModulo64IsFlaggedAndSkippedUntilPhase25ClearsTheFlag() throws Exception {
        // Enemy 1 (right) was seen at 0, enemy 2 (left) at 6; the oldest unflagged one is chosen.
        GunTargeter targeter = targeter(2);
        enemies.put(1, enemy(400, 0.6, 0));
        enemies.put(2, enemy(400, -0.6, 6));
        targeter.onScannedRobot(1, null);
        targeter.onScannedRobot(2, null);
        assertTrue(segmentAt(targeter, 30) > 0);
        assertTrue(segmentAt(targeter, 31) < 0, "enemy 1 flagged at age 31");
        assertTrue(segmentAt(targeter, 60) < 0, "still flagged");
        assertTrue(segmentAt(targeter, 89) > 0, "flag cleared at age 89 = 64 + 25");
        assertTrue(segmentAt(targeter, 95) < 0, "flagged again at age 95 = 64 + 31");
    }

    // ---------------------------------------------------------------- FirePowerCalculator

    private double power(boolean oneOnOne, double ourEnergy, double distance, double enemyEnergy,
                         double confidence) throws Exception {
        Map<String, Object> w = new HashMap<>();
        w.put("getPosition", new Point(400, 300 + distance));
        w.put("getEnergy", enemyEnergy);
        w.put("id", 1);
        Map<String, Object> b = new HashMap<>();
        b.put("timeSource", self(ourEnergy, 0));
        b.put("activeEnemies", Collections.singletonList(stub(Wave3.class, w, new ArrayList<>())));
        b.put("isOnlyOneLeft", oneOnOne);
        b.put("scale", 0.1);
        Map<String, Object> clock = new HashMap<>();
        clock.put("getTime", 50L);
        BotState.clock = stub(Clock.class, clock, new ArrayList<>());
        DebugSwitch.enabled = false;
        TargetStateStore model = new TargetStateStore();
        model.set(new Estimate(confidence, 0.5, 20, 0.1));
        return new FirePowerCalculator(stub(BattleView.class, b, new ArrayList<>()), index -> 0, model,
                new GunStrategy() { }).computeFirePower(Collections.emptyList());
    }

    @Test
    void meleePowerIs1300OverTheDistanceCappedByEnergyAndTheEnemysEnergy() throws Exception {
        assertEquals(2.0, power(false, 100, 650, 100, 0), 1e-9);
        assertEquals(2.999, power(false, 100, 300, 100, 0), 1e-9);
        assertEquals(0.1, power(false, 100, 20000, 100, 0), 1e-9);
        // Beyond 325 our energy / 15 caps it; nearer, energy / 6 and energy - 0.02.
        assertEquals(1.0, power(false, 15, 650, 100, 0), 1e-9);
        assertEquals(1.0, power(false, 6, 300, 100, 0), 1e-9);
        assertEquals(0.1, power(false, 0.5, 300, 100, 0), 1e-9);
        assertEquals(3 / 2.999, power(false, 100, 300, 3, 0), 1e-9);
    }

    @Test
    void oneOnOneEnergyCapsSnapDownToTheFactorTable() throws Exception {
        // A confident estimate asks for 2.95 at any distance; the caps snap to the factors.
        assertEquals(2.65, power(true, 100, 300, 100, 0.5), 1e-9);
        assertEquals(1.95, power(true, 100, 300, 6, 0.5), 1e-9);
        assertEquals(0.95, power(true, 100, 300, 3, 0.5), 1e-9);
        assertEquals(1.65, power(true, 10, 300, 100, 0.5), 1e-9);
        // Within 217 the enemy counts 9 energy more dangerous.
        assertEquals(2.65, power(true, 100, 200, 6, 0.5), 1e-9);
    }

    // ---------------------------------------------------------------- FireChecker

    @Test
    void firesTheArmedPowerOnTheNextTurnOnlyWithACoolStoppedGunAndEnergyToSpare() {
        Map<String, Object> r = new HashMap<>();
        List<String> calls = new ArrayList<>();
        FireChecker checker = new FireChecker(stub(RobotApi.class, r, calls));
        Object[][] turns = {
            // gun heat, gun turn remaining, energy, fired?
            {0.0, 0.0, 50.0, true}, {0.1, 0.0, 50.0, false}, {0.0, 0.01, 50.0, false},
            {0.0, 0.0, 2.01, false}, {0.0, 0.0, 2.03, true}};
        for (Object[] t : turns) {
            r.put("getTime", 10L);
            checker.setPower(2.0);
            r.put("getGunHeat", t[0]);
            r.put("getGunTurnRemaining", t[1]);
            r.put("getEnergy", t[2]);
            calls.clear();
            checker.beforeExecute();
            assertTrue(calls.stream().noneMatch(c -> c.startsWith("setFireBullet")), "not on the arming turn");
            r.put("getTime", 11L);
            checker.beforeExecute();
            assertEquals(t[3], calls.contains("setFireBullet=2.0"), java.util.Arrays.toString(t));
        }
        // A later turn, or a new round's first status, no longer fires the armed power.
        r.put("getTime", 12L);
        calls.clear();
        checker.beforeExecute();
        r.put("getTime", 10L);
        checker.setPower(2.0);
        checker.afterStatus(new StatusEvent(null));
        r.put("getTime", 11L);
        checker.beforeExecute();
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("setFireBullet")));
    }
}
