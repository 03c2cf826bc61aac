/*
 * Checks the gun's statistics path end to end and its parts. Scans driven through Stubs.Robot's
 * event path fill GunModule's target states and wave stats; an enemy circling at a fixed distance
 * is learned until the bearing sent to the Gun leads it by the bullet's flight time. SampleBuffer
 * search, GaussianWeights and WeightedSegmentCache are then tested on small hand-built buffers.
 * gunModule replaces the shared static robot, so each test calls it before turn.
 */
package app.gun;

import static app.gun.Stubs.answers;
import static app.gun.Stubs.lastArgument;
import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.ToDoubleFunction;

import org.junit.jupiter.api.Test;

import app.gun.Stubs.Robot;

final class StatsRulesTest {

    /**
     * Squared distance on the first two coordinates, used to rank points the way search does.
     */
    private static double distanceSq(double[] a, double[] b) {
        double dx = a[0] - b[0], dy = a[1] - b[1];
        return dx * dx + dy * dy;
    }

    /** Points on a line at 0, 1, 2...; each value is {value, weight}. */
    private static SampleBuffer line(double[]... entries) {
        // One dimension with at most 10 neighbours; entry i is stored at point i.
        SampleBuffer buffer = new SampleBuffer(1, 10);
        for (int i = 0; i < entries.length; i++) buffer.add(new double[]{i}, entries[i]);
        return buffer;
    }

    /**
     * Stored values here are {value, weight} arrays; these read the two parts for
     * WeightedSegmentCache.
     */
    private static final ToDoubleFunction VALUE = v -> ((double[]) v)[0];
    private static final ToDoubleFunction WEIGHT = v -> ((double[]) v)[1];

    /** Our robot at (400, 300) with the gun module registered as TeamRobot registers it. */
    private static Robot robot;

    /**
     * The controller is registered before GunModule takes it, and core() comes last, keeping
     * TeamRobot's registration order.
     */
    private static GunModule gunModule() {
        robot = new Robot(1, 400, 300);
        GunModule gun = new GunModule(robot.injector, robot.state,
                robot.injector.register(new PatternGunController(robot.injector, robot.state)));
        robot.core();
        return gun;
    }

    /** One turn: our status, a scan of the enemy 300 away at the bearing, then the turn's own calls. */
    private static void turn(long time, double bearing, double heading) {
        // Status with one other robot, then a scan 300 away moving at 8, then tick() runs the
        // turn's own calls.
        robot.turn(time, 1);
        robot.scan("enemy", time, bearing, 300, heading, 8);
        robot.ticks.tick();
    }

    @Test
    void scansThroughTheRobotsEventPathLeaveTargetStatesAndWaveStatsBehind() {
        GunModule gun = gunModule();
        for (long time = 0; time < 3; time++) turn(time, 0.5, 1);
        TargetState state = gun.snapshotSource.last(1);
        // Slot 1 is the enemy; after turns 0 to 2 its latest state is from time 2.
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
    void aimsAtTheBestGuessFactorOfAnEnemyCirclingUsWithNoConfidenceFromAHandfulOfSamples() {
        GunModule gun = gunModule();
        List<String> calls = new ArrayList<>();
        robot.injector.register(new SegmentDispatcher(stub(Gun.class, answers(), calls)));
        // Clockwise at 8 a turn, 300 away: our power 2 bullets (speed 14) reach it 0.57 further on.
        double turnRate = 8 / 300d;
        long time = 0;
        // The heading is the bearing plus a quarter turn, so the enemy moves across our line of
        // fire at constant distance.
        for (; gun.targetState.get().samples < 2; time++) turn(time, time * turnRate, time * turnRate + Math.PI / 2);
        assertEquals(0, gun.targetState.get().confidence);
        for (; time < 90; time++) turn(time, time * turnRate, time * turnRate + Math.PI / 2);
        assertTrue(gun.targetState.get().confidence > 0.33);
        // After the loop time is 90: 89 * 0.0267 = 2.373 plus 300 / 14 * 0.0267 = 0.571 gives
        // about 2.945, within 0.05.
        assertEquals((time - 1) * turnRate + 300 / 14d * turnRate, lastArgument(calls, "setBearing"), 0.05);
    }

    @Test
    void searchGivesTheNearestPointsNearestFirstGrowingWithTheSquareRootOfSizeUpToTheCap() {
        SampleBuffer buffer = new SampleBuffer(2, 9);
        double[] query = {0.5, 0.5};
        // An empty buffer yields an empty result.
        assertEquals(0, buffer.search(query).size());
        // A fixed seed keeps the random points, and so the expected neighbours, the same on each
        // run.
        Random random = new Random(7);
        List<double[]> points = new ArrayList<>();
        // The same buffer grows from 50 to 100 points, checking the neighbour count at each size.
        for (int n : new int[]{50, 100}) {
            while (points.size() < n) {
                double[] p = {random.nextDouble(), random.nextDouble()};
                points.add(p);
                // Each point is its own value, so found.values() can be compared with the sorted
                // points directly.
                buffer.add(p, p);
            }
            PointList found = buffer.search(query);
            // 50 points give ceil(sqrt(50)) = 8; 100 points give 10, capped at 9.
            int k = n == 50 ? 8 : 9;
            assertEquals(k, found.size());
            points.sort(Comparator.comparingDouble(p -> distanceSq(p, query)));
            assertEquals(points.subList(0, k), found.values());
            // The cursor walks the neighbours nearest first and reports each one's squared
            // distance.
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
        // Two points 0 and 0.25 from the query.
        double[] weights = new GaussianWeights().weights(buffer.search(new double[]{0}));
        assertEquals(1, weights[0] + weights[1], 1e-12);
        assertEquals(Math.exp(-1), weights[1] / weights[0], 1e-12);
    }

    @Test
    void cacheRecomputesOnlyWhenTheBufferChangedDropsZeroWeightsAndRejectsAFactorPerPointMismatch() {
        SampleBuffer buffer = new SampleBuffer(1, 10);
        WeightedSegmentCache fresh = new WeightedSegmentCache(buffer, VALUE, WEIGHT, () -> new double[]{0});
        // With nothing in the buffer update reports no change and the segment stays the shared
        // EMPTY.
        assertFalse(fresh.update());
        assertSame(Distributions.EMPTY, fresh.getSegment());
        assertEquals(0, fresh.getCount());
        buffer.add(new double[]{0}, new double[]{0.3, 1});
        assertTrue(fresh.update());
        Distribution first = fresh.getSegment();
        assertEquals(1, fresh.getCount());
        // A second update with no new point keeps the same segment object.
        assertFalse(fresh.update());
        assertSame(first, fresh.getSegment());
        buffer.add(new double[]{1}, new double[]{0.7, 1});
        assertTrue(fresh.update());
        assertNotSame(first, fresh.getSegment());
        assertEquals(2, fresh.getCount());

        // 9 points give 3 neighbours of 0: the points 0, 1 and 2.
        double[][] entries = new double[9][];
        entries[0] = new double[]{-0.5, 1};
        entries[1] = new double[]{0.5, 3};
        // Weight 0 drops this neighbour, leaving the two values counted below.
        entries[2] = new double[]{0.9, 0};
        for (int i = 3; i < 9; i++) entries[i] = new double[]{1, 1};
        // Equal weights for each neighbour leave the entries' own weights to decide.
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
        // Of the weights 1 and 3 the heavier value is the best guess.
        assertEquals(0.5, d.best(0.1));

        // Every weight is zero, so the update runs but yields EMPTY.
        WeightedSegmentCache zero = new WeightedSegmentCache(line(new double[]{1, 0}, new double[]{2, 0}),
                VALUE, WEIGHT, () -> new double[]{0});
        assertTrue(zero.update());
        assertSame(Distributions.EMPTY, zero.getSegment());

        // The weight function returns one weight for three neighbours, which update rejects.
        WeightedSegmentCache wrong = new WeightedSegmentCache(line(entries), VALUE, WEIGHT,
                () -> new double[]{0}, true, list -> new double[1]);
        assertThrows(IllegalArgumentException.class, wrong::update);
    }
}
