package app.gun;

/**
 * The targeting system's slot for the gun's segment source.
 */
public final class Segments {

    /** No robot: the empty snapshot. */
    public static final BulletInfo EMPTY = StatusSnapshot.EMPTY;

    /** Empty until GunModule attaches its source. */
    public SegmentSource source = SegmentSource.empty;
}
