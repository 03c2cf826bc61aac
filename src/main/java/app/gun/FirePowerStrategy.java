package app.gun;

import java.util.Collection;
import java.util.Collections;

/**
 * Chooses the power of the next bullet. Registered after the aiming listener, it hands the power
 * to the gun's delayed setPower every turn the gun has been aimed.
 */
public interface FirePowerStrategy extends SegmentListener {

    /**
     * An empty collection stands for all enemies. NaN means hold fire.
     */
    double computeFirePower(Collection others);

    @Override
    default void onSegment(Gun gun) {
        if (gun.hasGunTurn()) {
            gun.setPower(computeFirePower(Collections.emptyList()));
        }
    }
}
