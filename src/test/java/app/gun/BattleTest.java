package app.gun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import robocode.BattleResults;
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
	private static final Set<Integer> ourBullets = new HashSet<>();
	private static int shots;
	private static int aimedShots;

	private static synchronized BattleRun duck() {
		if (duck == null) {
			duck = BattleRun.play(3, event -> {
				IRobotSnapshot[] robots = event.getTurnSnapshot().getRobots();
				IRobotSnapshot ours = robots[0], target = robots[1];
				bodyColor = ours.getBodyColor();
				for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
					if (bullet.getOwnerIndex() != 0 || !ourBullets.add(bullet.getBulletId())) continue;
					shots++;
					double bearing = Math.atan2(target.getX() - bullet.getX(), target.getY() - bullet.getY());
					// The gun leads stale data by less than a radian past the target.
					if (Math.abs(Utils.normalRelativeAngle(bearing - bullet.getHeading())) < 1) aimedShots++;
				}
			}, BattleRun.ROBOT, "sample.SittingDuck");
		}
		return duck;
	}

	private static BattleResults result(BattleRun run, String name) {
		for (BattleResults result : run.results) if (result.getTeamLeaderName().equals(name)) return result;
		throw new AssertionError(name);
	}

	private static void playedCleanly(BattleRun run, int rounds) {
		assertEquals(rounds, run.rounds);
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
	void firesWithTheGunTurnedToTheTarget() {
		duck();
		assertTrue(shots > 0 && aimedShots == shots, aimedShots + " of " + shots);
	}

	@Test
	void shootsAndWinsAgainstTheSittingDuck() {
		BattleResults ours = result(duck(), BattleRun.ROBOT);
		assertTrue(ours.getBulletDamage() > 0);
		assertEquals(3, ours.getFirsts());
	}

	@Test
	void paintsItselfInItsPaletteColour() {
		duck();
		assertEquals(Color.getHSBColor(262f / 360, 0.9f, 0.2f).getRGB(), bodyColor);
	}

	@Test
	void surfsTheWavesOfATrackingGun() {
		double[] travelled = new double[1];
		double[] last = new double[2];
		BattleRun run = BattleRun.play(3, event -> {
			IRobotSnapshot ours = event.getTurnSnapshot().getRobots()[0];
			if (event.getTurnSnapshot().getTurn() > 0) travelled[0] += Math.hypot(ours.getX() - last[0], ours.getY() - last[1]);
			last[0] = ours.getX();
			last[1] = ours.getY();
		}, BattleRun.ROBOT, "sample.TrackFire");
		assertTrue(travelled[0] > 3000, "travelled " + travelled[0]);
		double taken = result(run, "sample.TrackFire").getBulletDamage();
		double standing = result(BattleRun.play(3, null, "sample.SittingDuck", "sample.TrackFire"), "sample.TrackFire").getBulletDamage();
		assertTrue(taken < standing / 2, taken + " against " + standing);
	}

	@Test
	void shootsDownTheBulletsOfANamedOpponent() {
		Set<Integer> shotDown = new HashSet<>();
		BattleRun.play(3, event -> {
			for (IBulletSnapshot bullet : event.getTurnSnapshot().getBullets()) {
				if (bullet.getOwnerIndex() == 0 && bullet.getState() == BulletState.HIT_BULLET) shotDown.add(bullet.getBulletId());
			}
		}, BattleRun.ROBOT, "cx.micro.Spark*");
		assertFalse(shotDown.isEmpty());
	}
}
