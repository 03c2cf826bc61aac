package app.gun;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;

/**
 * At tick end, drains the bullet-hit-bullet queue first, then the hit-by-bullet queue. Both are
 * always left empty.
 */
final class PendingEventProcessor implements RoundAdapter {
    private TargetingSystem targetingState;

    PendingEventProcessor(final TargetingSystem targetingState) {
        this.targetingState = targetingState;
    }

    @Override
    public final void onTickEnd() {
        final BulletTracker bulletTracker = this.targetingState.bulletTracker;
        // Each event is polled once, whether or not tryMatch accepts it; unmatched events are not
        // requeued.
        while (!bulletTracker.bulletHitBulletQueue.isEmpty()) {
            final QueuedEvent queuedEvent;
            // tryMatch receives the owner carried by the queued entry together with the event.
            final BulletHitBulletEvent bulletHitBulletEvent = (BulletHitBulletEvent) (queuedEvent = (QueuedEvent) bulletTracker.bulletHitBulletQueue.poll()).getEvent();
            if (!bulletTracker.tryMatch(queuedEvent.getOwner(), bulletHitBulletEvent)) {
                final Bullet hitBullet = bulletHitBulletEvent.getHitBullet();
                Long.valueOf(bulletTracker.robot.time());
                Double.valueOf(hitBullet.getPower());
                hitBullet.getName();
            }
        }
        while (!bulletTracker.hitByBulletQueue.isEmpty()) {
            final QueuedEvent queuedEvent;
            final HitByBulletEvent hitByBulletEvent = (HitByBulletEvent) (queuedEvent = (QueuedEvent) bulletTracker.hitByBulletQueue.poll()).getEvent();
            if (bulletTracker.tryMatch(queuedEvent.getOwner(), hitByBulletEvent)) {
                continue;
            }
            final Bullet bullet = hitByBulletEvent.getBullet();
            bulletTracker.robot.timeSource().getEnergy();
            Long.valueOf(bulletTracker.robot.time());
            Double.valueOf(bullet.getPower());
            bullet.getName();
        }
    }
}
