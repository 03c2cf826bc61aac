/*
 * A wave that also holds the angle its bullet was fired at, plus an active flag that starts true.
 */
package app.gun;

final class BulletRecord extends WaveBase implements WaveBullet {
    private final double angle;
    boolean active = true;

    BulletRecord(final WaveInfo source, final FieldPoint origin, final double angle) {
        super(source, origin);
        this.angle = angle;
    }

    @Override
    public final double getAngle() {
        return this.angle;
    }
}
