/*
 * Fans each Robocode keyboard and mouse event out to the listeners held by the superclass, in the
 * order it lists them. The constructor names IInteractiveEvents as the listener type, and each
 * callback walks the same list, passing the AWT event unchanged to the method of the same name.
 */
package app.gun;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import robocode.robotinterfaces.IInteractiveEvents;

/**
 * Robocode's keyboard and mouse events, handed to every registered part that takes them.
 */
public final class InputListener extends ListenerSupport implements IInteractiveEvents {

    public InputListener() {
        super(IInteractiveEvents.class);
    }

    private Iterable<IInteractiveEvents> handlers() {
        // The unchecked cast relies on every listener being an IInteractiveEvents, the type given
        // to the superclass.
        return (Iterable<IInteractiveEvents>) listeners();
    }

    @Override
    public final void onKeyPressed(KeyEvent e) {
        // Each event is one plain loop, so a handler that throws keeps the handlers after it from
        // getting that event.
        for (IInteractiveEvents h : handlers()) h.onKeyPressed(e);
    }

    @Override
    public final void onKeyReleased(KeyEvent e) {
        for (IInteractiveEvents h : handlers()) h.onKeyReleased(e);
    }

    @Override
    public final void onKeyTyped(KeyEvent e) {
        for (IInteractiveEvents h : handlers()) h.onKeyTyped(e);
    }

    @Override
    public final void onMouseClicked(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseClicked(e);
    }

    @Override
    public final void onMouseEntered(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseEntered(e);
    }

    @Override
    public final void onMouseExited(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseExited(e);
    }

    @Override
    public final void onMousePressed(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMousePressed(e);
    }

    @Override
    public final void onMouseReleased(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseReleased(e);
    }

    @Override
    public final void onMouseMoved(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseMoved(e);
    }

    @Override
    public final void onMouseDragged(MouseEvent e) {
        for (IInteractiveEvents h : handlers()) h.onMouseDragged(e);
    }

    @Override
    public final void onMouseWheelMoved(MouseWheelEvent e) {
        // Wheel events arrive as MouseWheelEvent, a MouseEvent subtype, so handlers also get the
        // wheel rotation.
        for (IInteractiveEvents h : handlers()) h.onMouseWheelMoved(e);
    }
}
