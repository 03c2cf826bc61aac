/*
 * Battlefield geometry that passes size, radius and tuning values to BaseField and adds an origin
 * point taken from the spawn coordinates. DEFAULT is a 400 by 300 field with origin (0,0) and a
 * safe distance of 3.0.
 */
package app.gun;

public final class BattleField extends BaseField {

    public static final BattleField DEFAULT = new BattleField(400, 300, 0.814339942, 11, 1, 1, 0, 0, 0, 3.0);

    /**
     * The origin is stored only here and is not passed to BaseField.
     */
    public final double originX;
    public final double originY;

    public BattleField(double width, double height, double radius,
                       double barrel, double trussRatio,
                       double loopWeight, long graceTime,
                       double spawnX, double spawnY,
                       double safeDistance) {
        super(width, height, radius, barrel, trussRatio, loopWeight, graceTime, safeDistance);
        originX = spawnX;
        originY = spawnY;
    }

    @Override
    public final String toString() {
        return ToStringHelper.build(this, null);
    }
}
