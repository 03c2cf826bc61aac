package app.gun;

/**
 * The robot's settings: its gun strategy, and whether it plays cautiously.
 */
public interface Config extends GunStrategy {

    /** Cautious play is the strategy's safe mode. */
    default boolean cautious() {
        return isSafeMode();
    }
}
