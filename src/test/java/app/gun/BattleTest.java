/*
 * Plays real battles through BattleRun and checks the robot's behaviour from Robocode's turn
 * snapshots and its printed output. The SittingDuck battle is played once and shared. Its callback
 * records the body colour, any painting done while painting is off, and the early travel, so tests
 * call duck() before reading those static fields. Other tests play their own battles and count
 * bullets, radar sweeps or painted pixels turn by turn.
 */
package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import robocode.BattleResults;
import robocode.control.RobotSpecification;
import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.util.Utils;

/**
 * Real battles of app.gun.TeamRobot against sample robots, each job read off what Robocode shows.
 */
class BattleTest {

	/** 1v1 against sample.SittingDuck, 3 rounds; shared by the tests that read one such battle. */
	private static BattleRun duck;
	private static int bodyColor;
	private static boolean paintedUnasked;
	/** How far our robot moved in the turns before any enemy shot can be known. */
	private static double earlyTravel;
	/**
	 * Our robot's x and y in the previous turn, used to add up early travel.
	 */
	private static final double[] last = new double[2];

	private static synchronized BattleRun duck() {
		if (duck == null) {
			duck = BattleRun.play(3, event -> {
				// The tests treat index 0 as our robot, which play lists first.
				IRobotSnapshot ours = event.getTurnSnapshot().getRobots()[0];
				bodyColor = ours.getBodyColor();
				paintedUnasked |= graphicsCalls(ours) != null;
				int turn = event.getTurnSnapshot().getTurn();
				// Turn 1 only sets last, so the jump from the previous round's end never counts.
				// Travel is summed over turns 2 to 15 of each round.
				if (turn > 1 && turn <= 15) earlyTravel += Math.hypot(ours.getX() - last[0], ours.getY() - last[1]);
				last[0] = ours.getX();
				last[1] = ours.getY();
			}, BattleRun.ROBOT, "sample.SittingDuck");
		}
		return duck;
	}

	private static BattleResults result(BattleRun run, String name) {
		// Results are matched by team leader name, and an unknown name fails the test with that
		// name.
		for (BattleResults result : run.results) if (result.getTeamLeaderName().equals(name)) return result;
		throw new AssertionError(name);
	}

	private static void playedCleanly(BattleRun run, int rounds) {
		assertEquals(rounds, run.rounds);
		// Output that mentions Exception or disabled fails the test, with the whole output as the
		// message.
		assertFalse(run.ours().contains("Exception"), run.ours());
		assertFalse(run.ours().contains("disabled"), run.ours());
	}

	@Test
	void playsEveryRoundWithoutException() {
		playedCleanly(duck(), 3);
	}

	@Test
	void playsMeleeRoundsWithoutException() {
		playedCleanly(BattleRun.play(2, null, BattleRun.ROBOT, "sample.SpinBot", "sample.Walls", "sample.Fire", "sample.Crazy"), 2);
	}

	@Test
	void reportsEachRoundAndTheBattleEndOnce() {
		BattleRun run = duck();
		assertEquals(1, run.lines("Skipped ").size(), run.ours());
		assertEquals(1, run.lines("- RoundDispatcher ").size(), run.ours());
		assertEquals(1, run.lines("Total HitWall: ").size(), run.ours());
		// The round counts by robots alive at round end: three rounds, each won.
		assertEquals(1, run.lines("[3, 0]").size(), run.ours());
	}

	@Test
	void keepsTheRadarOnAMovingEnemyAndHitsItWhereTheStatisticsAim() {
		// Turns after the first sweep, those whose radar sweep crossed the enemy, our shots and hits.
		int[] counts = new int[4];
		double[] radar = new double[1];
		Set<Integer> bullets = new HashSet<>();
		BattleRun run = BattleRun.play(3, event -> {
			IRobotSnapshot ours = event.getTurnSnapshot().getRobots()[0], enemy = event.getTurnSnapshot().getRobots()[1];
			double sweep = Utils.normalRelativeAngle(ours.getRadarHeading() - radar[0]);
			double distance = Math.hypot(enemy.getX() - ours.getX(), enemy.getY() - ours.getY());
			// sweep is the radar's signed turn this tick, and from is the enemy's bearing measured
			// from the previous radar heading. half is the angular allowance around the enemy at
			// that distance.
			double from = Utils.normalRelativeAngle(Math.atan2(enemy.getX() - ours.getX(), enemy.getY() - ours.getY()) - radar[0]);
			double half = Math.atan(25 / distance);
			// Turns up to 20 and turns after the enemy's death are left out of both counts.
			if (event.getTurnSnapshot().getTurn() > 20 && enemy.getState().isAlive()) {
				counts[0]++;
				// The enemy counts as swept when its bearing lies in the arc the radar turned,
				// widened by half on each side, whichever way it turned. Example: with sweep 0.5
				// and half 0.05, a from of 0.52 counts and a from of -0.1 does not.
				if (sweep >= 0 ? from >= -half && from <= sweep + half : from <= half && from >= sweep - half) counts[1]++;
			}
			radar[0] = ours.getRadarHeading();
			for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
				// Set.add is false for an id already seen, so each bullet is counted once when
				// fired. Hits are keyed by the id's complement in the same set, so each hit is
				// also counted once.
				if (bullet.getOwnerIndex() == 0 && bullets.add(bullet.getBulletId())) counts[2]++;
				if (bullet.getOwnerIndex() == 0 && bullet.getState() == BulletState.HIT_VICTIM && bullets.add(~bullet.getBulletId())) counts[3]++;
			}
		}, BattleRun.ROBOT, "sample.Walls");
		assertTrue(counts[1] >= 0.9 * counts[0], counts[1] + " of " + counts[0] + " turns");
		// Head-on, about one shot in fifty hits sample.Walls.
		assertTrue(counts[3] * 5 > counts[2], counts[3] + " hits of " + counts[2]);
		assertTrue(result(run, BattleRun.ROBOT).getFirsts() >= 2);
	}

	@Test
	void shootsAndWinsAgainstTheSittingDuck() {
		BattleResults ours = result(duck(), BattleRun.ROBOT);
		assertTrue(ours.getBulletDamage() > 0);
		assertEquals(3, ours.getFirsts());
	}

	@Test
	void robocodeTakesOnlyTheRobotForARobot() {
		for (RobotSpecification robot : BattleRun.engine().getLocalRepository()) {
			assertTrue(!robot.getClassName().startsWith("app.") || robot.getClassName().equals("app.gun.TeamRobot"), robot.getClassName());
		}
	}

	@Test
	void paintsItselfInItsPaletteColour() {
		duck();
		assertEquals(Color.getHSBColor(262f / 360, 0.9f, 0.2f).getRGB(), bodyColor);
	}

	@Test
	void movesBeforeItKnowsOfAnyWave() {
		duck();
		// Standing still until the first predicted wave gives a few pixels in three rounds.
		assertTrue(earlyTravel > 50, "moved " + earlyTravel);
	}

	@Test
	void surfsTheWavesOfATrackingGun() {
		Set<Integer> fired = new HashSet<>();
		Set<Integer> hits = new HashSet<>();
		BattleRun.play(3, event -> {
			for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
				// Owner index 1 is the opponent, and the sets collapse each bullet's repeated
				// turns into one id.
				if (bullet.getOwnerIndex() == 1) fired.add(bullet.getBulletId());
				if (bullet.getOwnerIndex() == 1 && bullet.getState() == BulletState.HIT_VICTIM) hits.add(bullet.getBulletId());
			}
		}, BattleRun.ROBOT, "sample.TrackFire");
		assertTrue(fired.size() > 20 && hits.size() * 5 < fired.size(), hits.size() + " hits of " + fired.size());
	}

	@Test
	void shootsDownMostBulletsOfANamedOpponentItAimsAt() {
		// Spark's bullets seen so far, our bullets fired while one of them flies, and those that hit one.
		Set<Integer> sparks = new HashSet<>();
		Set<Integer> aimed = new HashSet<>();
		Set<Integer> shotDown = new HashSet<>();
		Set<Integer> ours = new HashSet<>();
		BattleRun.play(3, event -> {
			boolean flying = false;
			for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
				// A bullet counts as flying only from its second active turn, when add finds its
				// id already recorded.
				if (bullet.getOwnerIndex() == 1 && bullet.getState().isActive() && !sparks.add(bullet.getBulletId())) flying = true;
			}
			for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
				// Our bullet counts as aimed only if a flying enemy bullet exists in the turn it
				// first appears.
				if (bullet.getOwnerIndex() == 0 && ours.add(bullet.getBulletId()) && flying) aimed.add(bullet.getBulletId());
				if (bullet.getOwnerIndex() == 0 && aimed.contains(bullet.getBulletId()) && bullet.getState() == BulletState.HIT_BULLET) shotDown.add(bullet.getBulletId());
			}
		}, BattleRun.ROBOT, "cx.micro.Spark*");
		assertTrue(aimed.size() > 10 && shotDown.size() * 2 > aimed.size(), shotDown.size() + " of " + aimed.size());
	}

	@Test
	void paintsTheTurnsPlanOnlyWhenPaintingIsOn() {
		// Frames our robot painted, and those with RoutePlanner's green arcs.
		int[] frames = new int[2];
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		int[] pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		// Painting is switched on through a system property and cleared in finally, so a duck
		// battle started later runs with painting off.
		System.setProperty("PAINTING", "true");
		try {
			BattleRun.play(1, event -> {
				Object calls = graphicsCalls(event.getTurnSnapshot().getRobots()[0]);
				if (calls == null) return;
				// The image is cleared each frame, so only this turn's painting is tested for
				// green.
				Arrays.fill(pixels, 0);
				// Robocode's serializer replays the recorded calls onto the image's graphics.
				invoke(replay, "processTo", new Class<?>[] {Graphics2D.class, Object.class}, image.createGraphics(), calls);
				frames[0]++;
				if (Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.GREEN.getRGB())) frames[1]++;
			}, BattleRun.ROBOT, "sample.TrackFire");
		} finally {
			System.clearProperty("PAINTING");
		}
		assertTrue(frames[1] * 5 > frames[0], frames[1] + " of " + frames[0] + " frames");
		duck();
		// duck() records any painting in its battle, which ran with the property unset; there must
		// be none.
		assertFalse(paintedUnasked);
	}

	/** What the robot painted in the turn, replayed by Robocode's own classes, which are its engine loader's. */
	private static Object replay;

	/**
	 * The serializer is created once, from the loader of the first snapshot passed in, and
	 * painting is enabled on it before any replay.
	 */
	private static Object graphicsCalls(Object snapshot) {
		if (replay == null) {
			try {
				replay = Class.forName("net.sf.robocode.robotpaint.Graphics2DSerialized", true, snapshot.getClass().getClassLoader())
						.getConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			invoke(replay, "setPaintingEnabled", new Class<?>[] {boolean.class}, true);
		}
		// The callers take null as meaning the robot painted nothing this turn.
		return invoke(snapshot, "getGraphicsCalls", new Class<?>[0]);
	}

	private static Object invoke(Object target, String method, Class<?>[] types, Object... args) {
		try {
			// The method is found by name and exact parameter types on the target's runtime class,
			// and any reflective failure becomes an IllegalStateException.
			return target.getClass().getMethod(method, types).invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
