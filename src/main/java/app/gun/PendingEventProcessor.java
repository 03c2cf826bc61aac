/*
 * At tick end, drains the BulletTracker's two queues of deferred bullet events and tries to match
 * each event with bulletTracker.tryMatch. It holds the shared TargetingSystem only to reach that
 * tracker.
 */
package app.gun;

import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;

final class PendingEventProcessor implements RoundAdapter {
    private TargetingSystem targetingState;

    PendingEventProcessor(final TargetingSystem targetingState) {
        this.targetingState = targetingState;
    }

    @Override
    public final void onTickEnd() {
        final BulletTracker bulletTracker = this.targetingState.bulletTracker;
        // Bullet-hit-bullet events are all matched before any hit-by-bullet event. Each queue is
        // polled until empty, so no event is handled twice.
        while (!bulletTracker.bulletHitBulletQueue.isEmpty()) {
            final QueuedEvent queuedEvent = (QueuedEvent) bulletTracker.bulletHitBulletQueue.poll();
            final BulletHitBulletEvent bulletHitBulletEvent = (BulletHitBulletEvent) queuedEvent.getEvent();
            // The event is matched under the owner recorded when it was queued.
            bulletTracker.tryMatch(queuedEvent.getOwner(), bulletHitBulletEvent);
        }
        while (!bulletTracker.hitByBulletQueue.isEmpty()) {
            final QueuedEvent queuedEvent = (QueuedEvent) bulletTracker.hitByBulletQueue.poll();
            final HitByBulletEvent hitByBulletEvent = (HitByBulletEvent) queuedEvent.getEvent();
            bulletTracker.tryMatch(queuedEvent.getOwner(), hitByBulletEvent);
        }
    }
}
