package app.gun;

/**
 * A part that follows the whole battle: it gets the handler calls and, at every round start, reset
 * and then onRoundStart2.
 */
public interface BattleListener extends EventHandler, Listener {

    default void reset() {
    }

    default void onRoundStart2() {
    }
}
