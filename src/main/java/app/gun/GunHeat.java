package app.gun;

import robocode.Rules;

public final class GunHeat {

    private GunHeat() {
    }

    /**
     * First tick a gun that fired power at fireTime is cool again: its heat 1 + power / 5 over the
     * cooling rate, rounded up.
     */
    public static long nextFireTime(long fireTime, double power, double coolingRate) {
        return fireTime + (long) Math.ceil(Rules.getGunHeat(power) / coolingRate);
    }
}
