/*
 * Adapts Robocode's basic, advanced and paint callbacks to one TickHandler: each callback passes
 * its event or Graphics2D straight to the handler's method of the same name. No callback reads the
 * robot field, so clearing it with close changes nothing about what the handler receives. Events
 * reach the handler in the order Robocode delivers them.
 */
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
import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.IPaintEvents;

/**
 * Robocode's event listener: hands every event to the handler, which hands it to the parts.
 */
public final class EventDispatcher implements IBasicEvents3, IAdvancedEvents, IPaintEvents {

    /**
     * Set once at construction; every event goes to this handler, which decides how each part sees
     * it.
     */
    final TickHandler handler;
    /** The most recently constructed robot; released by close when its run loop ends. */
    RobotApi robot;

    /**
     * A null handler is stored as given, and the first forwarded event would then throw.
     */
    public EventDispatcher(TickHandler handler) {
        this.handler = handler;
    }

    /**
     * Ends the run of the current robot object. Later events of the round still reach the handler.
     */
    final void close() {
        // Only the reference is dropped; the forwarding methods never consult it.
        robot = null;
    }

    @Override
    public final void onStatus(StatusEvent e) {
        handler.onStatus(e);
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        handler.onBulletHit(e);
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        handler.onBulletHitBullet(e);
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent e) {
        handler.onBulletMissed(e);
    }

    @Override
    public final void onDeath(DeathEvent e) {
        handler.onDeath(e);
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent e) {
        handler.onHitByBullet(e);
    }

    @Override
    public final void onHitRobot(HitRobotEvent e) {
        handler.onHitRobot(e);
    }

    @Override
    public final void onHitWall(HitWallEvent e) {
        handler.onHitWall(e);
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent e) {
        handler.onScannedRobot(e);
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        handler.onRobotDeath(e);
    }

    @Override
    public final void onWin(WinEvent e) {
        handler.onWin(e);
    }

    @Override
    public final void onBattleEnded(BattleEndedEvent e) {
        handler.onBattleEnded(e);
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent e) {
        handler.onRoundEnded(e);
    }

    @Override
    public final void onSkippedTurn(SkippedTurnEvent e) {
        handler.onSkippedTurn(e);
    }

    /**
     * Custom events from every added condition arrive here alike, so the handler must tell them
     * apart by their condition.
     */
    @Override
    public final void onCustomEvent(CustomEvent e) {
        handler.onCustomEvent(e);
    }

    @Override
    public final void onPaint(Graphics2D g) {
        // The Graphics2D is passed as given; all drawing into it is left to the handler.
        handler.onPaint(g);
    }
}
