package app.gun;

import robocode.robotinterfaces.peer.ITeamRobotPeer;

public final class DefaultSharedState implements SharedState {

    /** The current round's peer. */
    public ITeamRobotPeer peer;
}
