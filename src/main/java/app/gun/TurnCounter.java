/*
 * Counts rounds by how many robots are still active when each round ends, and logs the counts at
 * battle end.
 */
package app.gun;

public final class TurnCounter implements RoundAdapter, BattleListener {
    private final BattleView robot;
    private final int[] counts;

    public TurnCounter(BattleView robot) {
        this.robot = robot;
        // Sized from the active count at construction, so indices 0 up to that count are valid.
        this.counts = new int[robot.activeCount() + 1];
    }

    @Override
    public final void onRoundEnd() {
        int[] counts = this.counts;
        int aliveCount = this.robot.activeCount();
        counts[aliveCount] = counts[aliveCount] + 1;
    }

    @Override
    public final void onBattleEnd() {
        Log.LOG.debug("{}", this.counts);
    }
}
