/*
 * The default methods hand each robot call to whatever peer() returns, so one long-lived object
 * can stand in for the robot across rounds; RobotProxy overrides peer() with its own field, and
 * other implementers read the shared holder.
 */
package app.gun;

import robocode.Bullet;
import robocode.robotinterfaces.IInteractiveRobot;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * What Robocode loads, plus the robot calls of the parts, answered from the current round's peer.
 */
public interface RobotApi extends ITeamRobot, IInteractiveRobot, IPaintRobot {

    /** The peer of the current round: Robocode gives each round a new one. */
    default ITeamRobotPeer peer() {
        // Read on every call rather than kept, so a peer stored for a new round is used at once;
        // until one is stored the field is null and every forwarding call fails.
        return RobotPeerHolder.instance.peer;
    }

    default String getName() {
        return peer().getName();
    }

    default long getTime() {
        return peer().getTime();
    }

    default double getEnergy() {
        return peer().getEnergy();
    }

    default double getVelocity() {
        return peer().getVelocity();
    }

    /**
     * The robot call's heading is the peer's body heading, which Robocode gives in radians.
     */
    default double getHeadingRadians() {
        return peer().getBodyHeading();
    }

    default double getGunHeadingRadians() {
        return peer().getGunHeading();
    }

    default double getGunHeat() {
        return peer().getGunHeat();
    }

    default double getGunCoolingRate() {
        return peer().getGunCoolingRate();
    }

    default double getBattleFieldWidth() {
        return peer().getBattleFieldWidth();
    }

    default double getBattleFieldHeight() {
        return peer().getBattleFieldHeight();
    }

    default int getOthers() {
        return peer().getOthers();
    }

    default int getNumSentries() {
        return peer().getNumSentries();
    }

    default int getNumRounds() {
        return peer().getNumRounds();
    }

    default double getDistanceRemaining() {
        return peer().getDistanceRemaining();
    }

    /**
     * Only the body's remaining turn; the gun and radar have their own calls below.
     */
    default double getTurnRemaining() {
        return peer().getBodyTurnRemaining();
    }

    default double getGunTurnRemaining() {
        return peer().getGunTurnRemaining();
    }

    default double getRadarTurnRemaining() {
        return peer().getRadarTurnRemaining();
    }

    default Bullet setFireBullet(double power) {
        return peer().setFire(power);
    }

    default void setMove(double distance) {
        peer().setMove(distance);
    }

    default void setTurnBody(double radians) {
        peer().setTurnBody(radians);
    }

    default void setTurnGun(double radians) {
        peer().setTurnGun(radians);
    }

    default void setTurnRadar(double radians) {
        peer().setTurnRadar(radians);
    }

    default void setMaxVelocity(double velocity) {
        peer().setMaxVelocity(velocity);
    }

    /**
     * Passes overwrite as false, as Robocode's plain setStop does, so a position saved by an
     * earlier stop is kept.
     */
    default void setStop() {
        peer().setStop(false);
    }
}
