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
 * The per-turn and Robocode callbacks. Every handler does nothing by default; a registered part
 * gets each call it overrides, every turn or event. See TickHandler for the order of a turn.
 */
public interface EventHandler {

    default void onStatus(StatusEvent e) {
    }

    /** After every handler's onStatus. */
    default void afterStatus(StatusEvent e) {
    }

    /** On the turn start custom event. */
    default void onTurnStart() {
    }

    default void onCustomEvent(CustomEvent e) {
    }

    default void onTick() {
    }

    default void beforeExecute() {
    }

    default void afterTurn() {
    }

    default void onPaint(Graphics2D g) {
    }

    default void onPaintEnd() {
    }

    default void onGun(Gun gun) {
    }

    default void onScannedRobot(ScannedRobotEvent e) {
    }

    default void onRobotDeath(RobotDeathEvent e) {
    }

    default void onBulletHit(BulletHitEvent e) {
    }

    default void onBulletHitBullet(BulletHitBulletEvent e) {
    }

    default void onBulletMissed(BulletMissedEvent e) {
    }

    default void onHitByBullet(HitByBulletEvent e) {
    }

    default void onHitRobot(HitRobotEvent e) {
    }

    default void onHitWall(HitWallEvent e) {
    }

    default void onSkippedTurn(SkippedTurnEvent e) {
    }

    default void onWin(WinEvent e) {
    }

    default void onDeath(DeathEvent e) {
    }

    default void onRoundEnded(RoundEndedEvent e) {
    }

    default void onBattleEnded(BattleEndedEvent e) {
    }
}
