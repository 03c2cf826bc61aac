package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class MoveRulesTest
{
    static final Arena FIELD = new Arena()
    {
        public double width() { return 800; }
        public double height() { return 600; }
    };

    /** An interface instance answering each method by name from the map (null or 0 otherwise). */
    static <T> T stub(Class<T> type, Map answers)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) ->
        {
            Object answer = answers.get(method.getName());
            if(answer == null && method.getReturnType().isPrimitive())
            {
                return method.getReturnType() == boolean.class ? (Object) false : method.getReturnType() == long.class ? (Object) 0L
                        : method.getReturnType() == int.class ? (Object) 0 : (Object) 0.0;
            }
            return answer;
        }));
    }

    static SampledSnapshot state(double x, double y, double heading, double velocity)
    {
        Map answers = new HashMap();
        answers.put("getPosition", new Point(x, y));
        answers.put("heading", heading);
        answers.put("velocity", velocity);
        return new SampledSnapshot(stub(SimSnapshot.class, answers), new Footprint(FIELD));
    }

    @Test
    void velocityFollowsRobocodeRules()
    {
        assertEquals(1, SimulationImpl.newVelocity(0, Double.POSITIVE_INFINITY, 8));
        assertEquals(8, SimulationImpl.newVelocity(7.5, Double.POSITIVE_INFINITY, 8));
        assertEquals(8, SimulationImpl.newVelocity(8, Double.POSITIVE_INFINITY, 100));
        assertEquals(6, SimulationImpl.newVelocity(8, Double.POSITIVE_INFINITY, 0));
        // Crossing zero: half a tick braking by 2, then half a tick speeding up by 1.
        assertEquals(-0.5, SimulationImpl.newVelocity(1, Double.NEGATIVE_INFINITY, 8));
        assertEquals(0.5, SimulationImpl.newVelocity(-1, Double.POSITIVE_INFINITY, 8));
        assertEquals(-3, SimulationImpl.newVelocity(-4, Double.NEGATIVE_INFINITY, 3), 1e-12);
    }

    @Test
    void advanceTurnsByTheRateOfTheOldSpeedThenMoves()
    {
        SampledSnapshot still = state(400, 300, 0, 0);
        still.advance(new Condition(1, 8));
        assertEquals(Math.toRadians(10), still.heading(), 1e-12);
        assertEquals(1, still.velocity());
        assertEquals(400 + Math.sin(Math.toRadians(10)), still.getPosition().getX(), 1e-9);
        assertEquals(300 + Math.cos(Math.toRadians(10)), still.getPosition().getY(), 1e-9);
        assertEquals(1, still.getTime());

        SampledSnapshot fast = state(400, 300, 0, 8);
        fast.advance(new Condition(-1, 8));
        assertEquals(2 * Math.PI - Math.toRadians(4), fast.heading(), 1e-12);
    }

    @Test
    void wallsStopTheRobot()
    {
        SampledSnapshot state = state(400, 577, 0, 8);
        state.advance(new Condition(0, 8));
        assertEquals(582, state.getPosition().getY(), 1e-9);
        assertEquals(0, state.velocity());
    }

    @Test
    void orbitHeadsAcrossTheLineFromTheCentreAndStandsStillWithoutDirection()
    {
        FootprintPathFinder finder = new FootprintPathFinder(new Footprint(FIELD), FIELD);
        SampledSnapshot start = state(400, 300, 0, 0);
        Position centre = new Point(400, 100);
        Condition clockwise = finder.findPath(start, centre, 1, 1, Math.PI / 2, new SearchLimit(10)).apply(start);
        // Due east is a right angle off the heading: forwards and backwards turn alike, so forwards.
        assertEquals(Math.PI / 2, clockwise.turn, 1e-9);
        assertEquals(8, clockwise.velocity);
        // A goal behind is driven backwards, turning the other way round.
        Condition back = finder.findPath(start, centre, -1, -1, 2.5, new SearchLimit(10)).apply(start);
        assertEquals(Math.PI - 2.5, back.turn, 1e-9);
        assertEquals(-8, back.velocity);
        assertSame(Condition.DEFAULT, finder.findPath(start, centre, 0, 0, 1.5, new SearchLimit(10)).apply(start));
        assertSame(Condition.DEFAULT, finder.findPath(start, centre, 1, 1, 1.5, new SearchLimit(0)).apply(start));
    }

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
        assertEquals(Arrays.asList(0.0, 1.0, 2.0, 2.5), list(ArcMath.unionIntervals(new ArcIntervals(arcs(0, 0.5, 2, 2.5)), new ArcIntervals(arcs(0.3, 1)))));
        // An arc across north merges with one after it and comes out first, still wrapping.
        assertEquals(Arrays.asList(6.0, 0.5), list(ArcMath.unionIntervals(new ArcIntervals(arcs(6, 0.3, 0.2, 0.5)))));
        assertEquals(Collections.emptyList(), list(ArcMath.unionIntervals()));
    }

    @Test
    void coverageDropsByTheOverlapOverTheHalfWidth()
    {
        assertEquals(1.0, ArcMath.coverage(1, 0.2, new ArcIntervals(arcs())));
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
        Map answers = new HashMap();
        Map self = new HashMap();
        self.put("getState", stub(Snapshot.class, new HashMap()));
        answers.put("timeSource", new TimeSource(stub(Wave3.class, self)));
        answers.put("getActiveWaves", waves);
        answers.put("getFireWaves", Collections.emptyList());
        answers.put("getFutureWaves", Collections.emptyList());
        RoutePlanner planner = new RoutePlanner(stub(BattleView.class, answers), stub(WaveLookup.class, answers), null, null, stub(Config.class, answers));
        List<Double> result = new ArrayList<>();
        for(Object wave : planner.candidates(false))
        {
            result.add(byWave.get(wave));
        }
        return result;
    }

    @Test
    void plannerKeepsTheNineSoonestWavesAboveOneTick()
    {
        assertEquals(Arrays.asList(2.0, 3.0, 4.0, 5.0, 7.0, 8.0, 9.0, 10.0, 20.0),
                selected(50, 0.5, 20, 1, 3, 40, 9, 2, 33, 10, 8, 4, 7, 5));
    }

    @Test
    void plannerCutsWavesFarCostlierThanTheSoonest()
    {
        assertEquals(Arrays.asList(10.0, 25.0), selected(45, 10, 50, 25));
        assertEquals(Arrays.asList(10.0, 40.0), selected(40, 10));
    }
}
