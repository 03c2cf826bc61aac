package app.gun;

import java.awt.Color;

/**
 * The robot's body, gun and radar colors, set through the current robot's peer.
 */
public final class RobotColors {
    public final void setPrimary(Color color) {
        RobotPeerHolder.instance.peer.setBodyColor(color);
    }

    public final void setSecondary(Color color) {
        RobotPeerHolder.instance.peer.setGunColor(color);
    }

    public final void setTertiary(Color color) {
        RobotPeerHolder.instance.peer.setRadarColor(color);
    }
}
