/*
 * Adapts a Component to round, event and paint callbacks by forwarding each call: battle start
 * runs update, a segment event goes to onGun and painting goes to paint.
 */
package app.gun;

/**
 * Thin wrapper redirecting calls to a component.
 *
 * @see Component
 */
public final class ComponentAdapter implements RoundAdapter, EventReceiver, Renderable {

    private final Component component;

    public ComponentAdapter(final Component component) {
        this.component = component;
    }

    @Override
    public final void onBattleStart() {
        component.update();
    }

    @Override
    public final void onSegment(final Gun event) {
        component.onGun(event);
    }

    @Override
    public final void onPaint(final Canvas context) {
        component.paint(context);
    }

}
