/*
 * Draws white segments from the robot's position through every point the shot source yields, in
 * order, forming one connected path.
 */
package app.gun;

import java.awt.Color;

public final class TrajectoryPainter implements PaintListener {
    private final BattleView robot;
    private final ShotSource trajectories;

    public TrajectoryPainter(BattleView robot, ShotSource trajectories) {
        this.robot = robot;
        this.trajectories = trajectories;
    }

    @Override
    public final void onPaint(Canvas canvas) {
        canvas.setColor(Color.WHITE);
        Point start = new Point(this.robot.timeSource().getPosition());
        for (BattleEvent end : (Iterable<BattleEvent>)this.trajectories::iterator) {
            canvas.drawLine(start, end);
            // start is moved rather than replaced, so each segment begins where the previous one
            // ended.
            start.moveTo(end);
        }
    }
}
