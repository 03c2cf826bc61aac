/*
 * Lifecycle callbacks that RoundDispatcher sends for the battle, each round, each turn and each
 * tick.
 */
package app.gun;

public interface RoundListener extends Listener {

    void onBattleStart();

    void onRoundStart();

    void onTurnEnd();

    void onTickEnd();

    void onRoundEnd();

    void onBattleEnd();
}
