package app.gun;

import java.util.List;

/**
 * Finds robots by distance.
 */
public final class RobotFinder {

  private RobotFinder() { }

  /** The robot nearest to position, or null if there is none. */
  public static TrackedRobot findNearest(BattleEvent position, Iterable robots) {
    TrackedRobot nearest = null;
    double best = Double.POSITIVE_INFINITY;
    for (TrackedRobot robot : (Iterable<TrackedRobot>) robots) {
      double d = Clamp.distanceSq(position, robot.getPosition());
      if (d < best) {
        best = d;
        nearest = robot;
      }
    }
    return nearest;
  }

  /**
   * For each robot, the squared distance to the nearest other robot of the list (infinite when it
   * is alone): a robot nearer to us than that likely aims at us.
   */
  public static double[] thresholds(List robots) {
    int n = robots.size();
    double[] result = new double[n];
    for (int i = 0; i < n; i++) {
      result[i] = Double.POSITIVE_INFINITY;
      for (int j = 0; j < n; j++) {
        if (i != j) {
          result[i] = Math.min(result[i], Clamp.distanceSq(((BulletInfo) robots.get(i)).getPosition(),
              ((BulletInfo) robots.get(j)).getPosition()));
        }
      }
    }
    return result;
  }
}
