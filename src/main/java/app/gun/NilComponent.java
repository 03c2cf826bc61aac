package app.gun;

/**
 * A stateless {@link Component} that does nothing except logging
 * when its event handler is executed.
 *
 * @see Component
 */
public final class NilComponent implements Component {

    /**
     * Shared instance.
     */
    public static final Component NIL = new NilComponent();

    /**
     * The constructor is private, so NIL is the only instance.
     */
    private NilComponent() {
    }

    @Override
    public final void onGun(final Gun event) {
        // A log line is written on every gun event, so frequent events produce frequent logs.
        Log.INSTANCE.log("NilComponent executed");
    }

    /**
     * update and cleanup stay empty, so the adapter's battle start does nothing for NIL.
     */
    @Override
    public final void update() {
    }

    @Override
    public final void cleanup() {
    }

}
