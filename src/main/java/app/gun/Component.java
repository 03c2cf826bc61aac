package app.gun;

/**
 * Defines event handling contract shared by robot battle
 * components. All handlers do nothing by default.
 */
public interface Component extends EventHandler, Paintable {

    /**
     * Every handler is a no-op by default, so an implementer overrides only the events it needs.
     */
    @Override
    default void onGun(final Gun event) {
    }

    @Override
    default void paint(final Canvas context) {
    }

    default void update() {
    }

    default void cleanup() {
    }

}
