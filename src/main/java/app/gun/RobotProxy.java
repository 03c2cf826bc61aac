package app.gun;

import java.io.PrintStream;

import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Answers the parts' robot calls from the peer that setPeer gives it every round, so the core
 * built once keeps working. Robocode never loads it, so the robot interfaces are not supported.
 */
public final class RobotProxy implements RobotApi {

    ITeamRobotPeer peer;

    @Override
    public final ITeamRobotPeer peer() {
        return peer;
    }

    @Override public final void setPeer(IBasicRobotPeer peer) { throw new UnsupportedOperationException(); }

    @Override public final void setOut(PrintStream out) { throw new UnsupportedOperationException(); }

    @Override public final Runnable getRobotRunnable() { throw new UnsupportedOperationException(); }

    @Override public final IBasicEvents getBasicEventListener() { throw new UnsupportedOperationException(); }

    @Override public final IAdvancedEvents getAdvancedEventListener() { throw new UnsupportedOperationException(); }

    @Override public final ITeamEvents getTeamEventListener() { throw new UnsupportedOperationException(); }

    @Override public final IPaintEvents getPaintEventListener() { throw new UnsupportedOperationException(); }

    @Override public final IInteractiveEvents getInteractiveEventListener() { throw new UnsupportedOperationException(); }
}
