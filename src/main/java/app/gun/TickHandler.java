package app.gun;

import java.awt.Graphics2D;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

/**
 * Hands every call to each registered EventHandler, in registration order. A turn: Robocode's
 * events (status first, then the turn start custom event and the rest by priority), then tick().
 */
public final class TickHandler extends ListenerSupport implements EventHandler {

    private Graphics2D paint;

    public TickHandler() {
        super(EventHandler.class);
    }

    private Iterable<EventHandler> handlers() {
        return (Iterable<EventHandler>) listeners();
    }

    /**
     * Runs the turn's own calls after its events: beforeExecute (which carries out what the
     * previous turn set up, before this turn's commands), then onTick, then afterTurn, then
     * onPaint with the turn's paint event's graphics, if it had one, then onPaintEnd.
     */
    public final void tick() {
        for (EventHandler h : handlers()) h.beforeExecute();
        for (EventHandler h : handlers()) h.onTick();
        for (EventHandler h : handlers()) h.afterTurn();
        if (paint != null) for (EventHandler h : handlers()) h.onPaint(paint);
        paint = null;
        for (EventHandler h : handlers()) h.onPaintEnd();
    }

    /** Every handler's onStatus, then every handler's afterStatus. */
    @Override
    public final void onStatus(StatusEvent e) {
        for (EventHandler h : handlers()) h.onStatus(e);
        for (EventHandler h : handlers()) h.afterStatus(e);
    }

    /** The turn start condition also gives onTurnStart. */
    @Override
    public final void onCustomEvent(CustomEvent e) {
        if (e.getCondition() instanceof TurnStartCondition) {
            for (EventHandler h : handlers()) h.onTurnStart();
        }
        for (EventHandler h : handlers()) h.onCustomEvent(e);
    }

    /** Keeps the graphics for tick(), so the painters draw the turn's planning. */
    @Override
    public final void onPaint(Graphics2D g) {
        paint = g;
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent e) {
        for (EventHandler h : handlers()) h.onScannedRobot(e);
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        for (EventHandler h : handlers()) h.onRobotDeath(e);
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        for (EventHandler h : handlers()) h.onBulletHit(e);
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        for (EventHandler h : handlers()) h.onBulletHitBullet(e);
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent e) {
        for (EventHandler h : handlers()) h.onBulletMissed(e);
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent e) {
        for (EventHandler h : handlers()) h.onHitByBullet(e);
    }

    @Override
    public final void onHitRobot(HitRobotEvent e) {
        for (EventHandler h : handlers()) h.onHitRobot(e);
    }

    @Override
    public final void onHitWall(HitWallEvent e) {
        for (EventHandler h : handlers()) h.onHitWall(e);
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent e) {
        for (EventHandler h : handlers()) h.onSkippedTurn(e);
    }

    @Override
    public final void onWin(WinEvent e) {
        for (EventHandler h : handlers()) h.onWin(e);
    }

    @Override
    public final void onDeath(DeathEvent e) {
        for (EventHandler h : handlers()) h.onDeath(e);
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent e) {
        for (EventHandler h : handlers()) h.onRoundEnded(e);
    }

    @Override
    public final void onBattleEnded(BattleEndedEvent e) {
        for (EventHandler h : handlers()) h.onBattleEnded(e);
    }
}
