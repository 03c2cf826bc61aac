/*
 * Round state holding the robot view and the arena, plus the last time, distance and velocity, a
 * tick count and coordinate sums, all of which reset clears.
 */
package app.gun;

public final class RoundState {

    final BattleView robot;
    final Arena geometry;

    long lastTime;
    double lastDistance;
    double lastVelocity;
    int ticks;
    long sumX;
    long sumY;

    public RoundState(BattleView robot, Arena geometry) {
        this.geometry = geometry;
        this.robot = robot;
        reset();
    }

    public final void reset() {
        lastTime = -1;
        // NaN means no distance yet, and ticks starts at 1.
        lastDistance = Double.NaN;
        lastVelocity = 0;
        ticks = 1;
        sumX = 0;
        sumY = 0;
    }
}
