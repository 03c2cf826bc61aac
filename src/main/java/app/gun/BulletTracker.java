package app.gun;

import java.util.Collection;
import java.util.Iterator;
import java.util.function.BiConsumer;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.HitByBulletEvent;

/**
 * Follows each real enemy shot as a bullet wave until it hits us or one of our bullets, or leaves
 * the field. Hit events wait in queues until tick end, when the shots of that tick are known.
 */
final class BulletTracker extends ListenerHub implements WaveTracker, RobotEventListener, RoundAdapter {
    final BattleView robot;
    final LinkedQueue bullets = new LinkedQueue();
    final LinkedQueue hitByBulletQueue = new LinkedQueue();
    final LinkedQueue bulletHitBulletQueue = new LinkedQueue();
    private final ListenerHub fireListeners;

    BulletTracker(final ComponentRegistry registry, final BattleView robot) {
        super(RobocodeListener.class);
        this.robot = robot;
        this.fireListeners = registry.register(new ListenerHub(EnemyFireListener.class));
    }

    @Override
    public final Collection getWaves() {
        return this.bullets;
    }

    /**
     * The bullet is taken as aimed at our position at the fire time.
     */
    @Override
    public final Agent createWave(final WaveInfo waveInfo, final FieldPoint point) {
        final BulletRecord record = new BulletRecord(waveInfo, point, Clamp.angle((BattleEvent) point, this.robot.positionAt(0, waveInfo.time).getPosition()));
        this.bullets.add(record);
        for (final RobocodeListener listener : (Iterable<RobocodeListener>) this.listeners()) {
            listener.trackWave(record);
        }
        return record;
    }

    final void onEnemyFire(final WaveInfo waveInfo, final FieldPoint point) {
        this.createWave(waveInfo, point);
    }

    @Override
    public final void onHitByBullet(final int index, final HitByBulletEvent hitByBulletEvent) {
        this.hitByBulletQueue.add(new QueuedEvent(index, hitByBulletEvent));
    }

    @Override
    public final void onBulletHitBullet(final int index, final BulletHitBulletEvent bulletHitBulletEvent) {
        this.bulletHitBulletQueue.add(new QueuedEvent(index, bulletHitBulletEvent));
    }

    final boolean tryMatch(final int owner, final HitByBulletEvent event) {
        return this.tryMatch(owner, event.getBullet(), event.getTime(), (listener, record) -> listener.onHitByBulletWave(owner, record, event));
    }

    final boolean tryMatch(final int owner, final BulletHitBulletEvent event) {
        return this.tryMatch(owner, event.getHitBullet(), event.getTime(), (listener, record) -> listener.onBulletHit(owner, record, event));
    }

    /**
     * Finds the wave that carried the bullet, tells each listener through call, then the fire
     * listeners; false when no wave matches.
     */
    private boolean tryMatch(final int owner, final Bullet bullet, final long time, final BiConsumer<RobocodeListener, BulletRecord> call) {
        final BulletRecord record = (BulletRecord) WaveTracker.findHitWave(this, owner, bullet, time);
        if (record == null) {
            return false;
        }
        for (final RobocodeListener listener : (Iterable<RobocodeListener>) this.listeners()) {
            call.accept(listener, record);
        }
        for (final EnemyFireListener listener : (Iterable<EnemyFireListener>) this.fireListeners.listeners()) {
            listener.onBulletHitWave(record, owner, time);
        }
        return true;
    }

    /**
     * A bullet that hit something is no longer followed.
     */
    final void registerHit(final WaveBullet waveBullet, final int index, final long timeHit) {
        this.bullets.remove(waveBullet);
        this.untrack(waveBullet);
    }

    private void untrack(final Enemy enemy) {
        for (final RobocodeListener listener : (Iterable<RobocodeListener>) this.listeners()) {
            listener.untrackWave(enemy);
        }
    }

    @Override
    public final void onRoundStart() {
        this.bullets.clear();
        this.hitByBulletQueue.clear();
        this.bulletHitBulletQueue.clear();
    }

    @Override
    public final void onTickEnd() {
        final Iterator<BulletRecord> iterator = this.bullets.iterator();
        while (iterator.hasNext()) {
            final BulletRecord record = iterator.next();
            if (hasPassed(record, this.robot)) {
                iterator.remove();
                this.untrack(record);
            }
        }
    }

    /**
     * Whether the wave's radius now exceeds the distance from its origin to every arena corner.
     */
    static boolean hasPassed(final Agent wave, final BattleView robot) {
        final double radius = wave.distanceAt(robot.time());
        for (final FieldPoint corner : (Iterable<FieldPoint>) robot.arena().corners()) {
            if (radius * radius <= Clamp.distanceSq(corner, wave.getOrigin())) {
                return false;
            }
        }
        return true;
    }
}
