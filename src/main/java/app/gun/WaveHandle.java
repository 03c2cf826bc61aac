package app.gun;

/**
 * A wave kept by the wave manager, with the payload built for it.
 */
public interface WaveHandle extends Agent {
    default long getFireTime() {
        return this.fireTime();
    }

    Object getPayload();

    boolean isBroken();

    void markBroken();

    void setOrigin(final FieldPoint origin);
}
