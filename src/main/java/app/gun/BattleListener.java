package app.gun;

/**
 * A part that follows the whole battle: it gets the handler calls and, at every round start, reset
 * and then onNewRound.
 */
public interface BattleListener extends EventHandler, Listener {

    default void reset() {
    }

    default void onNewRound() {
    }
}
