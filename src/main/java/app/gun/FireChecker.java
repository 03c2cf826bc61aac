/*
 * Fires shots one tick late. setPower arms a shot for the next tick. On that tick, beforeExecute
 * fires it only if the gun has no heat and has finished turning, then hands the bullet to each
 * BulletListener.
 */
package app.gun;

import robocode.Bullet;
import robocode.StatusEvent;

public final class FireChecker
  extends ListenerSupport
  implements PowerSink, EventHandler {

  private final RobotApi robot     ;
  private long      armedTime          ;
  private double    pendingPower       ;
  private boolean   ready      = true;

  public FireChecker(final RobotApi robot) {
    super(BulletListener.class)        ;
    this.robot = robot                 ;
  }

  @Override
  public final void afterStatus(StatusEvent e) {
    // At a round's first tick the armed time becomes -1, which no tick matches, so an earlier shot
    // is not carried over.
    if (e.getTime() == 0L)
      armedTime       = -1L;
  }

  @Override
  public final void beforeExecute() {
    if (robot.getGunHeat() == 0 &&
        armedTime == robot.getTime() &&
        robot.getGunTurnRemaining() == 0) {

      // Fires only if energy would stay above 0.02 after paying the power; e.g. 3.0 energy with
      // 3.0 power leaves 0 and the shot is held.
      if (!(ready && !(robot.getEnergy() - pendingPower > 0.02))) {
        Bullet bullet =
            robot.setFireBullet(pendingPower);
        if (bullet != null) for (BulletListener bl : (Iterable<BulletListener>) listeners()) bl.onBullet(bullet);
      }
    }
    ready = true;
  }

  @Override
  public final void     setPower(double power) {
    // Due on the following tick, when gun heat and the remaining gun turn are checked again.
    armedTime = robot.getTime() + 1;
    pendingPower   = power;
  }

  @Override
  public final double   getCooldown() {
    return robot.getGunHeat();
  }

}
