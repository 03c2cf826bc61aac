package app.gun;

import robocode.Event;

/**
 * A Robocode event held until tick end, with the slot of the enemy whose bullet it concerns.
 */
final class QueuedEvent {
    private final int owner;
    private final Event event;

    QueuedEvent(final int owner, final Event event) {
        this.owner = owner;
        this.event = event;
    }

    final int getOwner() {
        return this.owner;
    }

    final Event getEvent() {
        return this.event;
    }
}
