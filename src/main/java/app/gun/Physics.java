package app.gun;

import robocode.Rules;

/**
 * Robocode's damage rules.
 */
public final class Physics {

    private Physics() {
    }

    /** Damage a bullet of the given power deals. */
    public static double bulletDamage(double power) {
        return Rules.getBulletDamage(power);
    }

    /** Damage of hitting a wall at the given speed. */
    public static double wallDamage(double velocity) {
        return Rules.getWallHitDamage(velocity);
    }
}
