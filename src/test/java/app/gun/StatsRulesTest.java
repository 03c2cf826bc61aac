package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

final class StatsRulesTest {

    private static double distanceSq(double[] a, double[] b) {
        double dx = a[0] - b[0], dy = a[1] - b[1];
        return dx * dx + dy * dy;
    }

    /** Points on a line at 0, 1, 2...; each value is {value, weight}. */
    private static SampleBuffer line(double[]... entries) {
        SampleBuffer buffer = new SampleBuffer(1, 10);
        for (int i = 0; i < entries.length; i++) buffer.add(new double[]{i}, entries[i]);
        return buffer;
    }

    private static final ToDoubleFunction VALUE = v -> ((double[]) v)[0];
    private static final ToDoubleFunction WEIGHT = v -> ((double[]) v)[1];

    /** Robocode's status of this robot at (400, 300), 1 other robot, round 0 of 10. */
    private static StatusEvent status(long time) throws Exception {
        Class<?>[] types = new Class<?>[17];
        java.util.Arrays.fill(types, 0, 12, double.class);
        java.util.Arrays.fill(types, 12, 16, int.class);
        types[16] = long.class;
        Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(types);
        c.setAccessible(true);
        return new StatusEvent(c.newInstance(100d, 400d, 300d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 0d, 1, 0, 0, 10, time));
    }

    /** Our robot on the robot's event path, with the gun module and its core registered. */
    private static SimpleDependencyInjector injector;
    private static TickHandler turns;

    private static GunModule gunModule() {
        injector = new SimpleDependencyInjector(new InjectorBindings());
        turns = (TickHandler) injector.inject(new TickHandler());
        RobotApi robot = (RobotApi) Proxy.newProxyInstance(RobotApi.class.getClassLoader(),
                new Class<?>[]{RobotApi.class}, (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getName": return "me";
                        case "getOthers": return 1;
                        case "getNumRounds": return 10;
                        case "getBattleFieldWidth": return 800d;
                        case "getBattleFieldHeight": return 600d;
                        case "getGunCoolingRate": return 0.1;
                        default: return m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                                ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
                    }
                });
        BattleState battle = injector.register(new BattleState(injector, robot));
        GunModule gun = new GunModule(injector, battle, injector.register(new PatternGunController(injector, battle)));
        injector.register(new RobotCore(battle));
        return gun;
    }

    /** One turn: our status, a scan of the enemy at the bearing, then the turn's own calls. */
    private static void turn(long time, double bearing, double heading) throws Exception {
        turns.onStatus(status(time));
        ScannedRobotEvent scan = new ScannedRobotEvent("enemy", 100, bearing, 300, heading, 8, false);
        scan.setTime(time);
        turns.onScannedRobot(scan);
        turns.tick();
    }

    @Test
    void scansThroughTheRobotsEventPathLeaveTargetStatesAndWaveStatsBehind() throws Exception {
        GunModule gun = gunModule();
        for (long time = 0; time < 3; time++) turn(time, 0.5, 1);
        TargetState state = gun.snapshotSource.last(1);
        assertNotSame(TargetState.EMPTY, state);
        assertEquals(2, state.time);
        assertEquals(8, state.velocity, 1e-9);
        assertNotSame(TargetState.EMPTY, gun.snapshotSource.valueAt(1, 1));
        WaveStats stats = gun.statsReader.readLatest(0, 1);
        assertNotNull(stats);
        assertNotSame(WaveStats.EMPTY, stats);
        assertEquals(300, stats.distance, 1);
    }

    @Test
    void aimsAtTheBestGuessFactorOfAnEnemyCirclingUsWithNoConfidenceFromAHandfulOfSamples() throws Exception {
        GunModule gun = gunModule();
        List<Double> bearings = new ArrayList<>();
        injector.register(new SegmentDispatcher((Gun) Proxy.newProxyInstance(Gun.class.getClassLoader(),
                new Class<?>[]{Gun.class}, (proxy, m, args) -> {
                    if (m.getName().equals("setBearing")) bearings.add((Double) args[0]);
                    return null;
                })));
        // Clockwise at 8 a turn, 300 away: our power 2 bullets (speed 14) reach it 0.57 further on.
        double turnRate = 8 / 300d;
        long time = 0;
        for (; gun.targetState.get().samples < 2; time++) turn(time, time * turnRate, time * turnRate + Math.PI / 2);
        assertEquals(0, gun.targetState.get().confidence);
        for (; time < 90; time++) turn(time, time * turnRate, time * turnRate + Math.PI / 2);
        assertTrue(gun.targetState.get().confidence > 0.33);
        assertEquals((time - 1) * turnRate + 300 / 14d * turnRate, bearings.get(bearings.size() - 1), 0.05);
    }

    @Test
    void searchGivesTheNearestPointsNearestFirstGrowingWithTheSquareRootOfSizeUpToTheCap() {
        SampleBuffer buffer = new SampleBuffer(2, 9);
        double[] query = {0.5, 0.5};
        assertEquals(0, buffer.search(query).size());
        Random random = new Random(7);
        List<double[]> points = new ArrayList<>();
        for (int n : new int[]{50, 100}) {
            while (points.size() < n) {
                double[] p = {random.nextDouble(), random.nextDouble()};
                points.add(p);
                buffer.add(p, p);
            }
            PointList found = buffer.search(query);
            // 50 points give ceil(sqrt(50)) = 8; 100 points give 10, capped at 9.
            int k = n == 50 ? 8 : 9;
            assertEquals(k, found.size());
            points.sort(Comparator.comparingDouble(p -> distanceSq(p, query)));
            assertEquals(points.subList(0, k), found.values());
            PointCursor cursor = found.cursor();
            for (int i = 0; i < k; i++, cursor.advance())
                assertEquals(distanceSq(points.get(i), query), cursor.distanceSq(), 1e-12);
            assertFalse(cursor.hasNext());
        }
    }

    @Test
    void gaussianWeightsSumToOneAndFallByEForEachQuarterBeyondTheMeanDistance() {
        SampleBuffer buffer = new SampleBuffer(1, 10);
        buffer.add(new double[]{0}, "near");
        buffer.add(new double[]{0.25}, "far");
        double[] weights = new GaussianWeights().weights(buffer.search(new double[]{0}));
        assertEquals(1, weights[0] + weights[1], 1e-12);
        assertEquals(Math.exp(-1), weights[1] / weights[0], 1e-12);
    }

    @Test
    void cacheDropsZeroWeightsNormalizesTheRestAndRejectsAFactorPerPointMismatch() {
        // 9 points give 3 neighbours of 0: the points 0, 1 and 2.
        double[][] entries = new double[9][];
        entries[0] = new double[]{-0.5, 1};
        entries[1] = new double[]{0.5, 3};
        entries[2] = new double[]{0.9, 0};
        for (int i = 3; i < 9; i++) entries[i] = new double[]{1, 1};
        WeightFunction even = list -> {
            double[] w = new double[list.size()];
            java.util.Arrays.fill(w, 1);
            return w;
        };
        WeightedSegmentCache cache = new WeightedSegmentCache(line(entries), VALUE, WEIGHT,
                () -> new double[]{0}, true, even);
        assertTrue(cache.update());
        Distribution d = cache.getSegment();
        assertEquals(2, d.size());
        // Weights 1 and 3 become 0.25 and 0.75.
        assertEquals(-0.5 * 0.25 + 0.5 * 0.75, d.mean(), 1e-12);

        WeightedSegmentCache zero = new WeightedSegmentCache(line(new double[]{1, 0}, new double[]{2, 0}),
                VALUE, WEIGHT, () -> new double[]{0});
        assertTrue(zero.update());
        assertSame(Distributions.EMPTY, zero.getSegment());

        WeightedSegmentCache wrong = new WeightedSegmentCache(line(entries), VALUE, WEIGHT,
                () -> new double[]{0}, true, list -> new double[1]);
        assertThrows(IllegalArgumentException.class, wrong::update);
    }

    @Test
    void cacheRecomputesOnlyWhenTheBufferChangedSinceTheLastUpdate() {
        SampleBuffer buffer = new SampleBuffer(1, 10);
        WeightedSegmentCache cache = new WeightedSegmentCache(buffer, VALUE, WEIGHT, () -> new double[]{0});
        assertFalse(cache.update());
        assertSame(Distributions.EMPTY, cache.getSegment());
        assertEquals(0, cache.getCount());

        buffer.add(new double[]{0}, new double[]{0.3, 1});
        assertTrue(cache.update());
        Distribution first = cache.getSegment();
        assertEquals(1, cache.getCount());
        assertEquals(0.3, first.mean(), 1e-12);
        assertFalse(cache.update());
        assertSame(first, cache.getSegment());

        buffer.add(new double[]{1}, new double[]{0.7, 1});
        assertTrue(cache.update());
        assertNotSame(first, cache.getSegment());
        assertEquals(2, cache.getCount());
    }
}
