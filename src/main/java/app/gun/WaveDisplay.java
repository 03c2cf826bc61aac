package app.gun;

/**
 * Paints each active enemy wave as a circle of its current radius.
 */
final class WaveDisplay implements PaintListener {
    private final BattleView robot;
    private final Iterable waves;

    WaveDisplay(final BattleView robot, final Iterable waves) {
        this.robot = robot;
        this.waves = waves;
    }

    @Override
    public final void onPaint(final Canvas canvas) {
        final long time = this.robot.time();
        for (final Agent wave : (Iterable<Agent>) this.waves) {
            canvas.drawCircle(wave.origin(), wave.radiusAt(time));
        }
    }
}
