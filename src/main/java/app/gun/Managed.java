package app.gun;

/**
 * Something that drops what it no longer needs; the drop runs at each tick end.
 */
public interface Managed extends RoundAdapter {
    void prune();

    @Override
    default void onTickEnd() {
        this.prune();
    }
}
