/*
 * The handle for one enemy wave stored in WaveManager. It keeps the wave's origin, the squared
 * distance from that origin to the farthest arena corner, the radius travelled at the last update,
 * the payload and a broken flag. WaveManager reads the package-private fields directly when it
 * prunes waves and builds payload views.
 */
package app.gun;

import java.util.function.ToDoubleFunction;

final class WaveHandleImpl implements WaveHandle {
    private WaveInfo source;
    private FieldPoint origin;
    /**
     * Recomputed by distanceFn whenever the origin changes, so the prune limit follows origin
     * corrections.
     */
    double distance;
    private final int ownerId;
    private final ToDoubleFunction distanceFn;
    private final double speed;
    /**
     * The radius returned by distanceAt at the last setTravelled call. WaveManager compares its
     * square with distance.
     */
    double travelled;
    Object payload;
    boolean broken;

    WaveHandleImpl(final WaveInfo source, final FieldPoint point, final ToDoubleFunction distanceFn) {
        this.broken = false;
        this.source = source;
        this.ownerId = source.index;
        this.distanceFn = distanceFn;
        // The interface's default speed is read once here and returned afterwards by getSpeed.
        this.speed = WaveHandle.super.getSpeed();
        // Called last because distanceFn needs the origin, and setOrigin computes distance from
        // it.
        this.setOrigin(point);
    }

    @Override
    public final FieldPoint getOrigin() {
        return this.origin;
    }

    @Override
    public final void setOrigin(final FieldPoint origin) {
        this.origin = origin;
        this.distance = this.distanceFn.applyAsDouble(origin);
    }

    @Override
    public final int getId() {
        return this.ownerId;
    }

    @Override
    public final double getSpeed() {
        return this.speed;
    }

    @Override
    public final Object getPayload() {
        return this.payload;
    }

    @Override
    public final void markBroken() {
        this.broken = true;
    }

    @Override
    public final boolean isBroken() {
        return this.broken;
    }

    final void setTravelled(final long time) {
        this.travelled = this.distanceAt(time);
    }

    @Override
    public final String toString() {
        return this.getClass().getSimpleName() + "{" + this.source + "}";
    }

    @Override
    public final FireRecord getSource() {
        return this.source;
    }
}
