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
     * bullet cross it. The value is how far the crossing lies from the ends of both steps, at the
     * best tick.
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
            double m = (r0 + r1) / 2.0;
            double root = Math.sqrt(Math.max(0.0, w * w - c + m * m));
            double[] steps = {(a + b) / 2.0, -w - root, -w + root};
            for (int i = 0; i < steps.length; ++i) {
                double s = Math.max(a, Math.min(steps[i], b));
                double dx = ox + s * ux;
                double dy = oy + s * uy;
                double d = Math.sqrt(dx * dx + dy * dy);
                double value = Math.min(Math.min(d - r0, r1 - d), Math.min(s - a, b - s));
                if (value > 0.0 && (best == null || value > best.getValue())) {
                    best = new SimulatedShot(Math.atan2(dx, dy), value);
                }
            }
            // The enemy bullet has reached us, or passed us for good.
            if (body.intersectsLine(new Line2D.Double(origin.getX() + a * ux, origin.getY() + a * uy, bx, by)) || a > -w) {
                return best;
            }
        }
    }
}
