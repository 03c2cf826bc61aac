package app.gun;

/**
 * The point the shield guards against: the position of the enemy we target.
 */
public final class Targeting {

    private Targeting() {
    }

    public static BattleEvent compute(TimeSource self) {
        return BotState.currentWave.getRange();
    }
}
