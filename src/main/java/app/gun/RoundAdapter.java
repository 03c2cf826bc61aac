/*
 * Gives every RoundListener callback an empty default, so implementers override only the events
 * they need.
 */
package app.gun;

public interface RoundAdapter extends RoundListener {

    @Override
    default void onBattleStart() {

    }

    @Override
    default void onRoundStart() {

    }

    @Override
    default void onTurnEnd() {

    }

    @Override
    default void onTickEnd() {

    }

    @Override
    default void onRoundEnd() {

    }

    @Override
    default void onBattleEnd() {

    }
}
