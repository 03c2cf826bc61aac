/*
 * Checks movement planning. CandidateGenerator's plans are stepped tick by tick from stubbed
 * starts on an 800 x 600 field. ArcMath's union and coverage work on angle intervals, and
 * PriorityNodeIterator searches a hand-built tree for goals. The last test checks which waves
 * RoutePlanner keeps as candidates when each stubbed wave reports a fixed time to impact.
 */
package app.gun;

import static app.gun.Stubs.answers;
import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class MoveRulesTest
{
    /**
     * 800 x 600 is also Robocode's default battlefield size.
     */
    static final Arena FIELD = new Arena()
    {
        public double width() { return 800; }
        public double height() { return 600; }
    };

    /** A start at (x, y) heading north at the velocity. */
    static SimSnapshot start(double x, double y, double velocity)
    {
        // Heading north means +y in Robocode; the checks below move x by the sine and y by the
        // cosine of the heading.
        return stub(SimSnapshot.class, answers("getPosition", new Point(x, y), "velocity", velocity));
    }

    @Test
    void candidatePlansOrbitTheCentreUnderRobocodesMovementRules()
    {
        CandidateGenerator generator = new CandidateGenerator(stub(BattleView.class, answers("arena", FIELD)), null);
        Position centre = new Point(400, 100);
        // Due east, across the line from the centre, is a right angle off the heading: forwards and
        // backwards turn alike, so forwards. From rest the body turns 10 degrees, then moves 1.
        MovePlan orbit = generator.planMove(new Candidate(1, centre, Math.PI / 2), start(400, 300, 0), new SearchLimit(7));
        SampledSnapshot state = orbit.start();
        Condition command = orbit.apply(state);
        assertEquals(Math.PI / 2, command.turn, 1e-9);
        assertEquals(8, command.velocity);
        // Robocode caps the turn at 10 - 0.75 * |v| degrees, which is 10 from rest. It speeds up
        // by 1 a tick, then moves along the new heading, to (400 + sin 10°, 300 + cos 10°).
        state.advance(command);
        assertEquals(Math.toRadians(10), state.heading(), 1e-12);
        assertEquals(1, state.velocity());
        assertEquals(400 + Math.sin(Math.toRadians(10)), state.getPosition().getX(), 1e-9);
        assertEquals(300 + Math.cos(Math.toRadians(10)), state.getPosition().getY(), 1e-9);
        assertEquals(1, state.getTime());
        // Speeding up by 1 a tick; at the limit the plan stands still, braking by 2 a tick down to 0.
        for(int tick = 1; tick < 7; tick++) state.advance(orbit.apply(state));
        // After seven ticks at +1 the velocity is 7 and the plan answers Condition.DEFAULT.
        assertEquals(7, state.velocity());
        assertSame(Condition.DEFAULT, orbit.apply(state));
        state.advance(orbit.apply(state));
        // Braking is 2 a tick: 7, 5, 3, 1, then 0 rather than -1.
        assertEquals(5, state.velocity());
        for(int tick = 0; tick < 3; tick++) state.advance(orbit.apply(state));
        assertEquals(0, state.velocity());

        // A goal behind is driven backwards, turning the other way round; crossing zero brakes by 2
        // for half the tick and speeds up by 1 for the rest.
        MovePlan back = generator.planMove(new Candidate(-1, centre, 2.5), start(400, 300, 1), new SearchLimit(9));
        state = back.start();
        command = back.apply(state);
        assertEquals(Math.PI - 2.5, command.turn, 1e-9);
        assertEquals(-8, command.velocity);
        state.advance(command);
        // From velocity 1, braking at 2 reaches 0 in half a tick, and the other half at 1 gives
        // -0.5.
        assertEquals(-0.5, state.velocity());
        // At full speed the body turns 4 degrees, the heading stays in [0, 2 PI), and the speed at 8.
        MovePlan left = generator.planMove(new Candidate(-1, centre, 1), start(400, 300, 8), new SearchLimit(9));
        state = left.start();
        state.advance(left.apply(state));
        // At speed 8 the cap is 10 - 0.75 * 8 = 4 degrees. Turning from heading 0 the negative way
        // wraps to 2π - 4°.
        assertEquals(2 * Math.PI - Math.toRadians(4), state.heading(), 1e-12);
        assertEquals(8, state.velocity());

        // Direction 0 stands still; the wall stops the robot on the footprint's edge.
        MovePlan stand = generator.planMove(new Candidate(0, centre, 1.5), start(400, 574, 8), new SearchLimit(9));
        state = stand.start();
        assertSame(Condition.DEFAULT, stand.apply(state));
        state.advance(stand.apply(state));
        assertEquals(580, state.getPosition().getY(), 1e-9);
        state.advance(stand.apply(state));
        // Braking from 8 to 6 moves y from 574 to 580. The next step, at 4, would reach 584, past
        // 600 - 18 = 582, where the 36-unit body meets the north wall, so the robot stops there
        // with velocity 0.
        assertEquals(582, state.getPosition().getY(), 1e-9);
        assertEquals(0, state.velocity());
    }

    /**
     * Values are read in start, end pairs, one pair per interval.
     */
    static DoubleList arcs(double... values)
    {
        DoubleList list = new DoubleList(values.length);
        for(double v : values)
        {
            list.add(v);
        }
        return list;
    }

    static List<Double> list(DoubleList values)
    {
        List<Double> result = new ArrayList<>();
        for(int i = 0; i < values.size(); i++)
        {
            result.add(values.get(i));
        }
        return result;
    }

    @Test
    void unionMergesOverlapsAndKeepsGaps()
    {
        // [0, 0.5] and [0.3, 1] merge into [0, 1]; [2, 2.5] stays apart.
        assertEquals(Arrays.asList(0.0, 1.0, 2.0, 2.5), list(ArcMath.unionIntervals(new ArcIntervals(arcs(0, 0.5, 2, 2.5)), new ArcIntervals(arcs(0.3, 1)))));
        // An arc across north merges with one after it and comes out first, still wrapping.
        assertEquals(Arrays.asList(6.0, 0.5), list(ArcMath.unionIntervals(new ArcIntervals(arcs(6, 0.3, 0.2, 0.5)))));
        // No inputs give an empty result.
        assertEquals(Collections.emptyList(), list(ArcMath.unionIntervals()));
    }

    @Test
    void coverageDropsByTheOverlapOverTheHalfWidth()
    {
        // Coverage around 1 with half width 0.2, the span [0.8, 1.2]: with no arcs it is whole.
        assertEquals(1.0, ArcMath.coverage(1, 0.2, new ArcIntervals(arcs())));
        // An overlap of 0.1 over a half width of 0.2 gives 1 - 0.1 / 0.2 = 0.5. The arc [0.5, 1.5]
        // covers the whole span, giving 0; [2, 3] misses it, giving 1.
        assertEquals(0.5, ArcMath.coverage(1, 0.2, new ArcIntervals(arcs(1.05, 1.15))), 1e-9);
        assertEquals(0.0, ArcMath.coverage(1, 0.2, new ArcIntervals(arcs(0.5, 1.5))));
        assertEquals(1.0, ArcMath.coverage(1, 0.2, new ArcIntervals(arcs(2, 3))));
    }

    static TreeNode node(String name, double cost, boolean goal, TreeNode... children)
    {
        return new TreeNode()
        {
            public boolean isGoal() { return goal; }
            public double cost() { return cost; }
            public Iterable<TreeNode> children() { return Arrays.asList(children); }
            public String toString() { return name; }
        };
    }

    @Test
    void searchReturnsGoalsCheapestFirst()
    {
        // Node costs are compared as given, not summed along the path. b costs 1 but is no goal,
        // so it is only expanded, and its child c at 2 comes before a at 3 and d at 5.
        NodeIterator search = new PriorityNodeIterator(node("root", 0, false,
                node("a", 3, true), node("b", 1, false, node("c", 2, true), node("d", 5, true))));
        assertEquals("c", search.nextNode().toString());
        assertEquals("a", search.nextNode().toString());
        assertEquals("d", search.nextNode().toString());
    }

    static Agent wave(double cost)
    {
        return new Agent()
        {
            public FieldPoint getOrigin() { return null; }
            public FireRecord getSource() { return null; }
            // Each wave answers the same time to impact whatever it is asked, so it acts as a
            // fixed cost.
            public double timeToImpact(long time, BattleEvent point, double offset) { return cost; }
        };
    }

    static List<Double> selected(double... costs)
    {
        List<Agent> waves = new ArrayList<>();
        Map<Agent, Double> byWave = new HashMap<>();
        for(double cost : costs)
        {
            Agent wave = wave(cost);
            waves.add(wave);
            byWave.put(wave, cost);
        }
        // The stubbed view and WaveLookup share these answers; only the active waves are
        // non-empty.
        Map<String, Object> answers = answers("getActiveWaves", waves, "getFireWaves", Collections.emptyList(),
                "getFutureWaves", Collections.emptyList(),
                "timeSource", new TimeSource(stub(TrackedRobot.class, answers("getState", stub(Snapshot.class, answers())))));
        RoutePlanner planner = new RoutePlanner(stub(BattleView.class, answers), stub(WaveLookup.class, answers), null, null,
                stub(Config.class, answers));
        List<Double> result = new ArrayList<>();
        for(Object wave : planner.candidates(false))
        {
            // Each returned wave is mapped back to its cost, in the order the planner gives.
            result.add(byWave.get(wave));
        }
        return result;
    }

    @Test
    void plannerKeepsTheNineSoonestWavesAboveOneTickAndCutsWavesFarCostlierThanTheSoonest()
    {
        // 0.5 and 1 are dropped as not above one tick. Of the rest, the nine lowest are kept in
        // ascending order, which leaves out 30, 40 and 50.
        assertEquals(Arrays.asList(2.0, 3.0, 4.0, 5.0, 7.0, 8.0, 9.0, 10.0, 20.0),
                selected(50, 0.5, 20, 1, 3, 40, 9, 2, 30, 10, 8, 4, 7, 5));
        // With 10 the soonest, 45 and 50 are cut but 25 stays; in the next case 40 is still kept
        // against 10.
        assertEquals(Arrays.asList(10.0, 25.0), selected(45, 10, 50, 25));
        assertEquals(Arrays.asList(10.0, 40.0), selected(40, 10));
    }
}
