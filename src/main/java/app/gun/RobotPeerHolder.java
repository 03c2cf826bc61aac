package app.gun;

import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Holds the current round's peer; setPeer replaces it every round.
 */
public final class RobotPeerHolder {

    public static final RobotPeerHolder instance = new RobotPeerHolder();

    public ITeamRobotPeer peer;

    private RobotPeerHolder() {
    }
}
