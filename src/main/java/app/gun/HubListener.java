package app.gun;

/**
 * Marker of the listeners a ListenerHub hands its events to.
 */
public interface HubListener extends Listener {
}
