/*
 * Status, new-round and battle-end hooks, all with empty bodies, so this reacts to nothing.
 */
package app.gun;

import robocode.StatusEvent;

public final class RoundStatusLogger implements RoundAdapter, BattleListener {
    @Override
    public final void onStatus(StatusEvent statusEvent) {
    }

    @Override
    public final void onNewRound() {}

    @Override
    public final void onBattleEnd() {}
}
