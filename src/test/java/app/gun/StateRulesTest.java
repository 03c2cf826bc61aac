package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.junit.jupiter.api.Test;

import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

final class StateRulesTest {

    private static final double EPS = 1e-9;

    private static StatusSnapshot record(long time, double heading, double velocity, double x, double y) {
        return new StatusSnapshot(1, time, 100, heading, velocity, new Point(x, y));
    }

    @Test
    void interpolatesBetweenRecordsAndExtrapolatesOutside() {
        // Heading 350 deg to 10 deg turns the short way through north.
        List<StatusSnapshot> buf = Arrays.asList(
                record(10, Math.toRadians(350), 4, 100, 100), record(14, Math.toRadians(10), 8, 140, 100));

        TimedPosition at11 = WaveInterpolator.interpolate(buf, 11);
        assertEquals(11, at11.time());
        assertEquals(110, at11.position().getX(), EPS);
        assertEquals(Math.toRadians(355), at11.heading(), EPS);
        assertEquals(5, at11.velocity(), EPS);

        // Past the end the last two records go on: weight 1.5, velocity capped at 8.
        TimedPosition at16 = WaveInterpolator.interpolate(buf, 16);
        assertEquals(160, at16.position().getX(), EPS);
        assertEquals(8, at16.velocity(), EPS);
        // Before the start the first two go back.
        assertEquals(80, WaveInterpolator.interpolate(buf, 8).position().getX(), EPS);
        // An exact time gives the record itself.
        assertSame(buf.get(1), WaveInterpolator.interpolate(buf, 14));
    }

    @Test
    void oneRecordIsHeldAndNoRecordThrows() {
        TimedPosition p = WaveInterpolator.interpolate(Arrays.asList(record(3, 1, 2, 50, 60)), 7);
        assertEquals(7, p.time());
        assertEquals(1, p.heading(), EPS);
        assertEquals(2, p.velocity(), EPS);
        assertEquals(60, p.position().getY(), EPS);
        assertThrows(IllegalStateException.class, () -> WaveInterpolator.interpolate(new ArrayList<>(), 7));
    }

    @Test
    void ringBufferKeepsTheLastItemsAndFindsByTime() {
        RingBuffer ring = new RingBuffer(3);
        for (long t : new long[] {1, 2, 4, 5}) ring.add(new TimeStamp(t));
        assertEquals(3, ring.size());
        assertEquals(2, ((TimeStamp) ring.list().get(0)).getTime());
        // Exact time, the latest before a gap, the oldest before all, the latest after all.
        assertEquals(4, ((TimeStamp) ring.get(4)).getTime());
        assertEquals(2, ((TimeStamp) ring.get(3)).getTime());
        assertEquals(2, ((TimeStamp) ring.get(0)).getTime());
        assertEquals(5, ((TimeStamp) ring.get(9)).getTime());
        assertEquals(2, ((TimeStamp) ring.listIterator(3).next()).getTime());
        assertEquals(-2, TimedBuffer.search(ring.list(), 3));
        ring.clear();
        assertEquals(null, ring.get(4));
    }

    /** The robot's own event path: a battle state and the core, fed as Robocode feeds them. */
    private static final class Battle {
        final TickHandler ticks = new TickHandler();
        final BattleState state;

        Battle() {
            Map<String, Object> api = new HashMap<>();
            api.put("getName", "me");
            api.put("getOthers", 2);
            api.put("getNumSentries", 0);
            api.put("getBattleFieldWidth", 800.0);
            api.put("getBattleFieldHeight", 600.0);
            api.put("getNumRounds", 3);
            api.put("getGunCoolingRate", 0.1);
            RobotApi robot = (RobotApi) Proxy.newProxyInstance(RobotApi.class.getClassLoader(),
                    new Class[] {RobotApi.class}, (p, m, a) -> api.get(m.getName()));
            SimpleDependencyInjector injector = new SimpleDependencyInjector(new InjectorBindings());
            injector.inject(ticks);
            state = injector.register(new BattleState(injector, robot));
            injector.register(new RobotCore(state));
        }

        /** Status of this robot at (100,100) facing north, then the turn start. */
        void turn(long time, int others) throws Exception {
            Constructor<RobotStatus> c = RobotStatus.class.getDeclaredConstructor(double.class, double.class,
                    double.class, double.class, double.class, double.class, double.class, double.class,
                    double.class, double.class, double.class, double.class, int.class, int.class, int.class,
                    int.class, long.class);
            c.setAccessible(true);
            ticks.onStatus(new StatusEvent(c.newInstance(100, 100, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0, others, 0, 0, 3,
                    time)));
            ticks.onCustomEvent(new CustomEvent(new TurnStartCondition()));
        }

        /** A scan of the robot at (x,y) as seen from (100,100). */
        void scan(String name, long time, double x, double y, double heading, double velocity) {
            ScannedRobotEvent e = new ScannedRobotEvent(name, 80, Math.atan2(x - 100, y - 100),
                    Math.hypot(x - 100, y - 100), heading, velocity, false);
            e.setTime(time);
            ticks.onScannedRobot(e);
        }
    }

    private static List<Integer> slots(Iterable robots) {
        List<Integer> result = new ArrayList<>();
        for (Object r : robots) result.add(((Wave3) r).index());
        return result;
    }

    @Test
    void viewFollowsEnemiesBetweenScansAndDropsTheDead() throws Exception {
        Battle b = new Battle();
        BattleState s = b.state;
        b.turn(0, 2);
        b.scan("A", 0, 100, 300, Math.PI / 2, 8);
        b.scan("B", 0, 200, 100, 0, 0);
        for (long t = 1; t <= 3; t++) b.turn(t, 2);
        b.turn(4, 2);
        b.scan("A", 4, 132, 300, Math.PI / 2, 8);

        assertEquals(1, s.slotOf("A"));
        assertEquals("B", s.nameOf(2));
        // Between the two scans of A its position is interpolated; past the last it goes on.
        assertEquals(116, s.positionAt(1, 2).getPosition().getX(), 1e-6);
        assertEquals(300, s.positionAt(1, 2).getPosition().getY(), 1e-6);
        assertEquals(148, s.positionAt(1, 6).getPosition().getX(), 1e-6);
        assertEquals(0, s.snapshotAt(1, 3).getTime());
        ListIterator history = s.historyFrom(1, 1);
        assertEquals(0, ((Snapshot) history.next()).getTime());
        assertEquals(4, ((Snapshot) history.next()).getTime());
        assertEquals(Arrays.asList(1, 2), slots(s.activeEnemies()));

        b.turn(5, 2);
        b.ticks.onRobotDeath(new RobotDeathEvent("B"));
        b.turn(6, 1);

        // Alive bits per turn: only this robot before the first scans, all three, then B gone.
        assertTrue(s.aliveAt(0).get(0));
        assertFalse(s.aliveAt(0).get(1));
        assertEquals(3, s.aliveAt(5).size());
        assertFalse(s.aliveAt(6).get(2));
        assertTrue(s.aliveAt(6).get(1));
        // The dead enemy keeps its last state but leaves the active robots; A is left alone.
        assertEquals(200, s.snapshotOf(2).getPosition().getX(), 1e-6);
        assertEquals(Arrays.asList(0, 1), slots(s.activeRobots()));
        assertEquals(Arrays.asList(1), slots(s.activeEnemies()));
        assertTrue(s.isOnlyOneLeft());
        assertEquals(1, s.getWaveIfAlone().index());
    }
}
