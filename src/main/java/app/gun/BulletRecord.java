package app.gun;

final class BulletRecord implements WaveBullet {
    private final WaveInfo source;
    private final FieldPoint origin;
    private final double angle;
    boolean active = true;

    BulletRecord(final WaveInfo source, final FieldPoint origin, final double angle) {
        this.source = source;
        this.origin = origin;
        this.angle = angle;
    }

    @Override
    public final FieldPoint getOrigin() {
        return this.origin;
    }

    @Override
    public final FireRecord getSource() {
        return this.source;
    }

    @Override
    public final double getAngle() {
        return this.angle;
    }
}
