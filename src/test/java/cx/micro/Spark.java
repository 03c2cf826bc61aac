package cx.micro;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * A plain head-on opponent for the battle tests, under a class name that app.gun.KnownBots lists: it stands still,
 * keeps its radar on the enemy and fires power 2 straight at it once the gun has turned there.
 */
public class Spark extends AdvancedRobot {

	@Override public void run() {
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while (true) {
			if (getRadarTurnRemaining() == 0) setTurnRadarRightRadians(Double.POSITIVE_INFINITY);
			execute();
		}
	}

	@Override public void onScannedRobot(ScannedRobotEvent e) {
		double bearing = getHeadingRadians() + e.getBearingRadians();
		setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(bearing - getRadarHeadingRadians()));
		if (getGunHeat() == 0 && Math.abs(getGunTurnRemainingRadians()) < 1e-9) setFire(2);
		setTurnGunRightRadians(Utils.normalRelativeAngle(bearing - getGunHeadingRadians()));
	}
}
