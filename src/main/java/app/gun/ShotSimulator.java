package app.gun;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import robocode.Rules;

/**
 * Finds the aim at which our bullet meets an enemy bullet. Both fly a straight line, one speed step
 * a tick; a bullet fired at time t has covered (T - t) speed steps at the end of tick T, and two
 * bullets collide when their steps of the same tick cross.
 */
public final class ShotSimulator {

    private ShotSimulator() {
    }

    /**
     * Returns null when no tick, before the enemy bullet reaches us or leaves the field, lets our
     * bullet cross it. The value is the largest error in the enemy bullet's heading, in radians,
     * that still leaves the crossing inside both steps, at the best tick.
     *
     * @param context the enemy shot, advanced to its fire time
     * @param origin where the enemy bullet starts
     * @param heading the enemy bullet's heading
     * @param shooter our robot at the tick our bullet starts from; it starts at its centre
     * @param wave our shot
     * @param field the battlefield, which bullets do not leave
     */
    public static SimulatedShot simulate(ShotContext context, BattleEvent origin, double heading, SimSnapshot shooter, WaveInfo wave, Arena field) {
        long time = shooter.getTime();
        double px = shooter.getPosition().getX();
        double py = shooter.getPosition().getY();
        Rectangle2D body = new Rectangle2D.Double(px - 18.0, py - 18.0, 36.0, 36.0);
        double ux = Math.sin(heading);
        double uy = Math.cos(heading);
        double ox = origin.getX() - px;
        double oy = origin.getY() - py;
        // Squared distance of the enemy bullet from us after s pixels: s * s + 2 * w * s + c.
        double w = ox * ux + oy * uy;
        double c = ox * ox + oy * oy;
        double enemySpeed = context.getSpeed();
        double speed = Rules.getBulletSpeed(wave.getPower());
        long enemyTime = context.getFireTime();
        SimulatedShot best = null;
        for (long t = Math.max(time, enemyTime) + 1L; ; ++t) {
            double a = (t - 1L - enemyTime) * enemySpeed;
            double b = a + enemySpeed;
            double bx = origin.getX() + b * ux;
            double by = origin.getY() + b * uy;
            if (bx < 0.0 || by < 0.0 || bx > field.width() || by > field.height()) {
                return best;
            }
            double r0 = (t - 1L - time) * speed;
            double r1 = r0 + speed;
            // Our step covers the distances r0 to r1 from us: the enemy step's points at those
            // distances lie in at most two spans of s (none when r1 falls short of its line).
            double near = Math.sqrt(Math.max(0.0, w * w - c + r0 * r0));
            double far = Math.sqrt(w * w - c + r1 * r1);
            double[] spans = {-w - far, -w - near, -w + near, -w + far};
            double mid = Math.sqrt(Math.max(0.0, w * w - c + (r0 + r1) * (r0 + r1) / 4.0));
            for (int i = 0; i < spans.length; i += 2) {
                double lo = Math.max(a, spans[i]);
                double hi = Math.min(b, spans[i + 1]);
                double[] steps = {(lo + hi) / 2.0, (a + b) / 2.0, -w - mid, -w + mid};
                for (int j = 0; lo < hi && j < steps.length; ++j) {
                    double s = Math.max(lo, Math.min(steps[j], hi));
                    double dx = ox + s * ux;
                    double dy = oy + s * uy;
                    double d = Math.sqrt(dx * dx + dy * dy);
                    // A turn of the enemy bullet by e moves the crossing along our step by
                    // s * e / sin and along its own by s * e * cos / sin: parallel bullets never
                    // collide.
                    double sin = Math.abs(dx * uy - dy * ux) / d;
                    double cos = Math.abs(dx * ux + dy * uy) / d;
                    double value = Math.min(Math.min(d - r0, r1 - d) * sin, Math.min(s - a, b - s) * sin / cos) / s;
                    if (value > 0.0 && (best == null || value > best.getValue())) {
                        best = new SimulatedShot(Math.atan2(dx, dy), value);
                    }
                }
            }
            // The enemy bullet has reached us, or passed us for good.
            if (body.intersectsLine(new Line2D.Double(origin.getX() + a * ux, origin.getY() + a * uy, bx, by)) || a > -w) {
                return best;
            }
        }
    }
}
