/*
 * A single shared clock whose time and robot count are read live from the peer in RobotPeerHolder
 * on each call.
 */
package app.gun;

/**
 * The clock of the current round's peer.
 */
public final class SystemClock implements Clock {

    public static final SystemClock INSTANCE = new SystemClock();

    private SystemClock() {
    }

    @Override
    public final long getTime() {
        return RobotPeerHolder.instance.peer.getTime();
    }

    @Override
    public final int getCount() {
        return RobotPeerHolder.instance.peer.getOthers();
    }
}
