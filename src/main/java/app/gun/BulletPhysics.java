package app.gun;

import robocode.Rules;

public final class BulletPhysics {

    private BulletPhysics() {
    }

    /** Speed of a bullet of the given power, 20 - 3 * power. */
    public static double speed(double power) {
        return Rules.getBulletSpeed(power);
    }
}
