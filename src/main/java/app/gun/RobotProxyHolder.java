package app.gun;

import java.io.PrintStream;

import robocode.annotation.SafeStatic;
import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * The robot the parts hold: it outlives the robot objects Robocode makes every round.
 */
public final class RobotProxyHolder {

    /** Meant: it outlives the robot objects, so Robocode is told not to warn of it. */
    @SafeStatic
    public static final RobotApi instance = new RobotProxy();

    private RobotProxyHolder() {
    }

    /**
     * Answers the parts' robot calls from the peer that setPeer gives it every round, so the core
     * built once keeps working. Robocode never loads it, so the robot interfaces are not supported;
     * nested, it is no robot in Robocode's list.
     */
    public static final class RobotProxy implements RobotApi {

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
}
