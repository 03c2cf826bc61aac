package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.junit.jupiter.api.Test;

import app.gun.Stubs.Robot;
import robocode.RobotDeathEvent;

final class StateRulesTest {

    private static final double EPS = 1e-9;

    private static StatusSnapshot record(long time, double heading, double velocity, double x, double y) {
        return new StatusSnapshot(1, time, 100, heading, velocity, new Point(x, y));
    }

    @Test
    void interpolatesBetweenRecordsExtrapolatesOutsideHoldsALoneRecordAndThrowsWithNone() {
        // Heading 350 deg to 10 deg turns the short way through north.
        List<StatusSnapshot> buf = Arrays.asList(
                record(10, Math.toRadians(350), 4, 100, 100), record(14, Math.toRadians(10), 8, 140, 100));

        TimedPosition at11 = SnapshotInterpolator.interpolate(buf, 11);
        assertEquals(11, at11.time());
        assertEquals(110, at11.position().getX(), EPS);
        assertEquals(Math.toRadians(355), at11.heading(), EPS);
        assertEquals(5, at11.velocity(), EPS);

        // Past the end the last two records go on: weight 1.5, velocity capped at 8.
        TimedPosition at16 = SnapshotInterpolator.interpolate(buf, 16);
        assertEquals(160, at16.position().getX(), EPS);
        assertEquals(8, at16.velocity(), EPS);
        // Before the start the first two go back.
        assertEquals(80, SnapshotInterpolator.interpolate(buf, 8).position().getX(), EPS);
        // An exact time gives the record itself.
        assertSame(buf.get(1), SnapshotInterpolator.interpolate(buf, 14));

        // A lone record is held at the asked time; no record throws.
        TimedPosition held = SnapshotInterpolator.interpolate(Arrays.asList(record(3, 1, 2, 50, 60)), 7);
        assertEquals(7, held.time());
        assertEquals(1, held.heading(), EPS);
        assertEquals(2, held.velocity(), EPS);
        assertEquals(60, held.position().getY(), EPS);
        assertThrows(IllegalStateException.class, () -> SnapshotInterpolator.interpolate(new ArrayList<>(), 7));
    }

    private static List<Integer> slots(Iterable robots) {
        List<Integer> result = new ArrayList<>();
        for (Object r : robots) result.add(((TrackedRobot) r).index());
        return result;
    }

    @Test
    void viewFollowsEnemiesBetweenScansAndDropsTheDead() {
        Robot b = new Robot(2, 100, 100).core();
        BattleState s = b.state;
        // From (100, 100): A at (100, 300) going east, B at (200, 100); then A at (132, 300).
        b.turn(0, 2);
        b.scan("A", 0, 0, 200, Math.PI / 2, 8);
        b.scan("B", 0, Math.PI / 2, 100, 0, 0);
        for (long t = 1; t <= 3; t++) b.turn(t, 2);
        b.turn(4, 2);
        b.scan("A", 4, Math.atan2(32, 200), Math.hypot(32, 200), Math.PI / 2, 8);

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
        assertEquals(1, s.getLoneEnemy().index());
    }

    @Test
    void aliveBitsOfTheLast777TurnsAreKeptAndANewRoundClearsThem() {
        Robot b = new Robot(1, 100, 100).core();
        for (long t = 0; t <= 900; t++) {
            b.turn(t, 1);
            if (t == 800) b.scan("A", t, 0, 200, 0, 0);
        }
        // Turns 124 to 900 are kept: an earlier time gets the oldest, from before A was first seen,
        // a later time the latest.
        assertFalse(b.state.aliveAt(50).get(1));
        assertTrue(b.state.aliveAt(1000).get(1));
        b.turn(0, 1);
        assertFalse(b.state.aliveAt(850).get(1));
    }
}
