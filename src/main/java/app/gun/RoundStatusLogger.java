package app.gun;

import robocode.RobotStatus;
import robocode.StatusEvent;

public final class RoundStatusLogger implements RoundAdapter, BattleListener {
    @Override
    public final void onStatus(StatusEvent statusEvent) {
        RobotStatus status = statusEvent.getStatus();
        // Only reads the time in the first round, and nothing is stored.
        if (status.getRoundNum() == 0) {
            status.getTime();
        }
    }

    @Override
    public final void onNewRound() {}

    @Override
    public final void onBattleEnd() {}
}
