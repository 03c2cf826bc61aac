/*
 * Finds, by bisection over time, where a point moving in a straight line between two snapshots
 * meets a circle around the agent whose radius grows with time. solveIntercept gathers the agent's
 * position, velocity and heading together with both snapshots' times and positions, and
 * bisectIntercept searches between the two times.
 */
package app.gun;

public final class InterceptSolver {

    public static Point solveIntercept(Agent agent, SimSnapshot points, SimSnapshot last) {
        BattleEvent bulletPosition = points.getPosition();
        BattleEvent robotPosition = last.getPosition();
        return bisectIntercept(agent.getPosition(), agent.getVelocity(), agent.getHeading(), points.getTime(), bulletPosition.getX(), bulletPosition.getY(), last.getTime(), robotPosition.getX(), robotPosition.getY());
    }

    private static Point bisectIntercept(BattleEvent target, double targetSpeed, double targetHeading, double startTime, double startX, double startY, double endTime, double endX, double endY) {
        double bestTime = startTime;
        double lower = startTime;
        double upper = endTime;
        double span = 1.0 / (endTime - startTime);
        double x = 0.0;
        double y = 0.0;
        int i = 0;
        while (true) {
            double mid = (lower + upper) / 2.0;
            // t is the fraction of the way from start to end. bestTime always equals startTime, so
            // t stays within 0 to 1.
            double t = (mid - bestTime) * span;
            x = (1.0 - t) * startX + t * endX;
            y = (1.0 - t) * startY + t * endY;
            // Intercept logic
            double radius = (mid - targetHeading + 0.5) * targetSpeed;
            double distSq = Clamp.distanceSq(target, x, y);
            // If the point is inside the circle, the crossing lies at or before mid, so the upper
            // bound moves down.
            if (radius >= 0.0 && radius * radius >= distSq) {
                upper = mid;
            } else {
                lower = mid;
            }
            i++;
            if (i >= 20) {
                Log.LOG.info("(i = {}) >= 10, t2 - t1 = {}", Integer.valueOf(i), Double.valueOf(upper - lower));
                break;
            }
            // For example, a span of 10 halves ten times to about 0.0098 and stops. Longer spans
            // are cut off by the 20-step cap.
            if (!(upper - lower > 0.01d)) {
                break;
            }
        }
        // Returns the point at the last mid that was evaluated, not the point at upper.
        return new Point(x, y);
    }
}
