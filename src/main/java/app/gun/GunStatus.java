/*
 * Reports which turns were commanded and the body's current motion.
 */
package app.gun;

public interface GunStatus {

  boolean hasBodyTurn();

  boolean hasGunTurn();

  double getVelocity();

  double getRadarTurnRemaining();

  MoveStatus snapshot();
}
