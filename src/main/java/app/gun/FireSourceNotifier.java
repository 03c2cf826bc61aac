/*
 * Turns a confirmed enemy shot into a WaveInfo and the enemy's position at the fire time, then
 * passes both to every registered FireSourceListener. WaveHitHandler calls notifyFire after it has
 * updated the shot state.
 */
package app.gun;

public final class FireSourceNotifier extends ListenerHub {
    private final BattleView robot;

    public FireSourceNotifier(final BattleView robot) {
        super(FireSourceListener.class);
        this.robot = robot;
    }

    public final void notifyFire(final int index, final long time, final double power) {
        // The position is looked up at the fire time, not the current time, so the wave starts
        // where the enemy stood when it shot.
        final TimedPosition timedPosition = this.robot.positionAt(index, time);
        final WaveInfo waveInfo = new WaveInfo(index, time, power);
        final FieldPoint position = timedPosition.getPosition();
        for (final FireSourceListener fireSourceListener : (Iterable<FireSourceListener>) this.listeners()) {
            fireSourceListener.onEnemyFireSource(waveInfo, position);
        }
    }
}
