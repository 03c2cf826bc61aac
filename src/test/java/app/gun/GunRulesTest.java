/*
 * Checks three gun parts. GunTargeter's radar, body and gun turns are driven by a Robot from Stubs
 * that carries the turns and scans, with a stubbed Gun that records each setter call as
 * "name=value". FirePowerCalculator's bullet power is checked against a one-enemy stubbed view.
 * FireChecker's arm-then-fire rule is checked against a stubbed RobotApi.
 */
package app.gun;

import static app.gun.Stubs.answers;
import static app.gun.Stubs.lastArgument;
import static app.gun.Stubs.status;
import static app.gun.Stubs.stub;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.gun.Stubs.Robot;
import robocode.StatusEvent;

final class GunRulesTest {

    // ---------------------------------------------------------------- GunTargeter

    private final List<String> gunCalls = new ArrayList<>();
    /**
     * Answers for the stubbed Gun. The tests put hasBodyTurn and hasGunTurn here to report turns
     * that are already set.
     */
    private final Map<String, Object> gunState = new HashMap<>();

    /** This robot at (100, 100) with GunTargeter fed as TeamRobot feeds it, the radar north. */
    private Robot robot(int others) {
        Robot robot = new Robot(others, 100, 100);
        robot.injector.register(new RoundDispatcher(10));
        robot.injector.register(new GunTargeter(robot.state, robot.state.activeEnemies()));
        // Setter calls that reach the Gun stub land in gunCalls, and its answers come from
        // gunState.
        robot.injector.register(new SegmentDispatcher(stub(Gun.class, gunState, gunCalls)));
        return robot.core();
    }

    /** The turn's own calls; the radar turn they set last. */
    private double radarTurn(Robot robot) {
        gunCalls.clear();
        // Clearing first keeps only this tick's calls; lastArgument then reads the last
        // setRadarTurn among them.
        robot.ticks.tick();
        return lastArgument(gunCalls, "setRadarTurn");
    }

    @Test
    void sweepsTowardTheCentreUntilEveryEnemyIsSeenThenTurnsTheRadarToTheOneScannedLongestAgo() {
        Robot robot = robot(2);
        robot.turn(0, 2);
        robot.scan("A", 0, 0.2, 300, 0, 0);
        // The centre lies to the right, so the sweep goes clockwise, body and gun too.
        assertEquals(Double.POSITIVE_INFINITY, radarTurn(robot));
        assertTrue(gunCalls.contains("setBodyTurn=Infinity") && gunCalls.contains("setGunTurn=Infinity"));
        // With body and gun turns reported as set, the next turn must not set them again.
        gunState.put("hasBodyTurn", true);
        gunState.put("hasGunTurn", true);
        robot.turn(1, 2);
        radarTurn(robot);
        assertTrue(gunCalls.stream().noneMatch(c -> c.startsWith("setBodyTurn") || c.startsWith("setGunTurn")));
        robot.turn(2, 2);
        // After B's scan at turn 2, A is the one scanned longest ago. The radar turn is A's
        // bearing 0.2 plus a lead of 16 / 300 radians: 8 units a turn over the two turns since A's
        // scan, at distance 300.
        robot.scan("B", 2, -0.5, 300, 0, 0);
        // Both seen: A, scanned 2 turns ago, though B lies farther off the radar, with a lead of 8
        // units a turn at its distance of 300.
        assertEquals(0.2 + 16 / 300d, radarTurn(robot), 1e-6);
    }

    @Test
    void amongEnemiesSeenAlikeChoosesTheFarthestOnTheSideMostAreOnAndTheLargerErrorOnATie() {
        // Each row gives the bearings, then the expected turn. Rows 1 and 2 have two of three
        // enemies on one side, so the farther of them, ±0.5, is chosen. Row 3 has one enemy on
        // each side, so the larger error wins: -0.5 over 0.2. NaN marks that row as having only
        // two enemies.
        double[][] cases = {{0.3, 0.5, -0.4, 0.5}, {-0.3, -0.5, 0.4, -0.5}, {0.2, -0.5, Double.NaN, -0.5}};
        for (double[] bearings : cases) {
            int others = Double.isNaN(bearings[2]) ? 2 : 3;
            Robot robot = robot(others);
            robot.turn(0, others);
            for (int i = 0; i < others; i++) robot.scan("E" + i, 0, bearings[i], 300, 0, 0);
            assertEquals(bearings[3], radarTurn(robot), 1e-6);
        }
    }

    // ---------------------------------------------------------------- FirePowerCalculator

    private double power(boolean oneOnOne, double ourEnergy, double distance, double enemyEnergy,
                         double confidence) {
        // We sit at (400, 300) and the enemy stands straight north at the given distance.
        TimeSource self = new TimeSource(stub(TrackedRobot.class, answers("getState", stub(Snapshot.class,
                answers("getPosition", new Point(400, 300))))));
        self.onStatus(status(ourEnergy, 400, 300, 1, 0, 0));
        TrackedRobot enemy = stub(TrackedRobot.class, answers("getPosition", new Point(400, 300 + distance), "getEnergy", enemyEnergy, "id", 1));
        Map<String, Object> b = answers("timeSource", self, "activeEnemies", Collections.singletonList(enemy),
                "isOnlyOneLeft", oneOnOne, "gunCoolingRate", 0.1);
        // These statics stay set after the call: BotState.clock answers time 50, and DebugSwitch
        // is off.
        BotState.clock = stub(Clock.class, answers("getTime", 50L));
        DebugSwitch.enabled = false;
        TargetStateStore model = new TargetStateStore();
        model.set(new Estimate(confidence, 0.5, 20, 0.1));
        return new FirePowerCalculator(stub(BattleView.class, b), index -> 0, model,
                new GunStrategy() { }).computeFirePower(Collections.emptyList());
    }

    @Test
    void meleePowerIs1300OverTheDistanceCappedByEnergyAndTheEnemysEnergy() {
        // 1300 / 650 = 2. 1300 / 300 is above 3 and comes out at 2.999. 1300 / 20000 = 0.065 is
        // below 0.1 and comes out at 0.1.
        assertEquals(2.0, power(false, 100, 650, 100, 0), 1e-9);
        assertEquals(2.999, power(false, 100, 300, 100, 0), 1e-9);
        assertEquals(0.1, power(false, 100, 20000, 100, 0), 1e-9);
        // Beyond 325 our energy / 15 caps it; nearer, energy / 6 and energy - 0.02.
        assertEquals(1.0, power(false, 15, 650, 100, 0), 1e-9);
        // 6 / 6 = 1, and 6 - 0.02 is higher, so the result is 1. At 0.5 energy, 0.5 / 6 is under
        // 0.1, and 0.1 is kept.
        assertEquals(1.0, power(false, 6, 300, 100, 0), 1e-9);
        assertEquals(0.1, power(false, 0.5, 300, 100, 0), 1e-9);
        // An enemy with only 3 energy limits the power to 3 / 2.999.
        assertEquals(3 / 2.999, power(false, 100, 300, 3, 0), 1e-9);
    }

    @Test
    void oneOnOneEnergyCapsSnapDownToTheFactorTable() {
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
        // The first row fires. Each later row fails one condition: heat of 0.1, 0.01 of gun turn
        // left, or energy of 2.01 for power 2. Energy of 2.03 is enough.
        Object[][] turns = {
            // gun heat, gun turn remaining, energy, fired?
            {0.0, 0.0, 50.0, true}, {0.1, 0.0, 50.0, false}, {0.0, 0.01, 50.0, false},
            {0.0, 0.0, 2.01, false}, {0.0, 0.0, 2.03, true}};
        for (Object[] t : turns) {
            // Each row arms again at time 10, so the check at 11 is the very next turn.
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
        // Time 10 after 12 is a new round. The status after arming drops the armed power, so the
        // next turn fires nothing.
        r.put("getTime", 10L);
        checker.setPower(2.0);
        checker.afterStatus(new StatusEvent(null));
        r.put("getTime", 11L);
        checker.beforeExecute();
        assertTrue(calls.stream().noneMatch(c -> c.startsWith("setFireBullet")));
    }
}
