package app.gun;

import java.util.function.ObjIntConsumer;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;

/**
 * The core built once: hands Robocode's events about one enemy to the per-enemy listeners with
 * that enemy's slot, and the round start calls to the battle listeners. Registered last, so every
 * part has seen an event before the per-enemy calls for it.
 */
public final class RobotCore extends ListenerSupport implements EventHandler {

    private final BattleState state;

    public RobotCore(BattleState state) {
        super(Listener.class);
        this.state = state;
    }

    @Override
    public final void onStatus(StatusEvent e) {
        if (e.getStatus().getTime() == 0) {
            for (Object l : listeners()) {
                if (l instanceof BattleListener) {
                    ((BattleListener) l).reset();
                    ((BattleListener) l).onNewRound();
                }
            }
        }
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent e) {
        int slot = state.slotOf(e.getName());
        for (Object l : listeners()) {
            if (l instanceof ScanListener) ((ScanListener) l).onScannedRobot(slot, e);
            if (l instanceof RobotEventListener) ((RobotEventListener) l).onScanned(slot, e);
            if (l instanceof SnapshotScanListener) ((SnapshotScanListener) l).onScan(slot, state.snapshotOf(slot));
        }
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        toEnemyListeners(e.getName(), (l, slot) -> l.onBulletHit(slot, e));
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        toEnemyListeners(e.getHitBullet().getName(), (l, slot) -> l.onBulletHitBullet(slot, e));
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent e) {
        toEnemyListeners(e.getName(), (l, slot) -> l.onHitByBullet(slot, e));
    }

    @Override
    public final void onHitRobot(HitRobotEvent e) {
        int slot = state.slotOf(e.getName());
        for (Object l : listeners()) {
            if (l instanceof RobotEventListener) ((RobotEventListener) l).onRobotHit(slot, e);
            if (l instanceof RobocodeListener) ((RobocodeListener) l).onHitRobot(slot, e);
        }
    }

    /** The dead enemy's slot is removed once every listener has its death. */
    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        int slot = state.slotOf(e.getName());
        EnemyDeath death = new EnemyDeath(e);
        for (Object l : listeners()) {
            if (l instanceof EnemyDeathListener) ((EnemyDeathListener) l).onEnemyDeath(slot, death);
        }
        for (Object l : listeners()) {
            if (l instanceof EnemyDeathListener) ((EnemyDeathListener) l).onEnemyRemoved(slot);
        }
    }

    /** Calls each per-enemy listener with the named enemy's slot. */
    private void toEnemyListeners(String name, ObjIntConsumer<RobotEventListener> call) {
        int slot = state.slotOf(name);
        for (Object l : listeners()) {
            if (l instanceof RobotEventListener) call.accept((RobotEventListener) l, slot);
        }
    }
}
