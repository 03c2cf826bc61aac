/*
 * Passes one turn's movement, gun and radar commands on to the robot. Move, stop, max velocity and
 * body turn each notify every TurnListener first; gun and radar turns do not. onStatus clears the
 * flags that hasBodyTurn, hasGunTurn and isFiring report, so prepare and commit mark a turn only
 * until the next status event. Firing power goes straight to the PowerSink, which applies it
 * later.
 */
package app.gun;

import robocode.Rules;
import robocode.StatusEvent;
import robocode.util.Utils;

public final class FiringGun extends ListenerSupport implements Gun, EventHandler {

  private final     RobotApi   robot;
  private final     PowerSink  powerSink;
  private final     Noise      tolerance = new UniformNoise(    );
  private           boolean    bodyTurned;
  private           boolean    gunTurned;
  private           double     maxVelocity;
  private           boolean    prepared ;
  private           boolean    committed ;
  /**
   * Added to every bearing given to setBearing; onStatus does not clear it, so it holds across
   * turns until replaced.
   */
  private           double     bearingOffset;

  public FiringGun(final RobotApi robot, PowerSink powerSink) {
    super(TurnListener.class);
    this.robot = robot;
    this.powerSink = powerSink;
  }

  /** Clears the per-turn flags. */
  @Override
  public final void    onStatus(StatusEvent e) {
    prepared = false;
    committed = false;
    // The maximum velocity is reset only on tick 0, so within a round it carries over between turns.
    if (e.getStatus().getTime() == 0L) {
      maxVelocity = Rules.MAX_VELOCITY;
    }
    bodyTurned = false;
    gunTurned = false;
  }

  @Override
  public final void     setMove(double distance) {
    notifyTurnListeners();
    robot.setMove(distance);
  }

  @Override
  public final void     setStop        (         ) {
    notifyTurnListeners();
    robot.setStop   (         );
  }

  @Override
  public final void setMaxVelocity(double velocity) {
    notifyTurnListeners();
    if (!prepared) {
      // Unless prepare() was called this turn, about 1e-13 times a noise sample is subtracted,
      // floored at 0; a result of exactly 0 gets the term added back.
      double jitter = 1e-13 * tolerance.next();
      velocity = Math.max(0, velocity - jitter);
      if (velocity == 0) {
        velocity += jitter;
      }
    }
    // Kept for snapshot; from tick 0 on it starts at Rules.MAX_VELOCITY until a new limit is set.
    maxVelocity = velocity;
    robot.setMaxVelocity(velocity);
  }

  @Override
  public final void setBodyTurn(double radians) {
    notifyTurnListeners();
    bodyTurned = true;
    robot.setTurnBody(radians);
  }

  @Override
  public final void     setGunTurn  (double radians)       {
    gunTurned = true;
    robot.setTurnGun(radians)        ;
  }

  @Override
  public final void     setRadarTurn  (double radians) {
    robot.setTurnRadar(radians)   ;
  }

  @Override
  public final void     setBearing(double bearing) {
    // Worked example: heading 1.0, bearing 0.5, offset 0 and gun heading 1.2 give a gun turn of
    // 0.3 radians. Normalizing to -π..π makes the gun take the shorter way.
    setGunTurn(Utils.normalRelativeAngle(robot.getHeadingRadians() + bearing + bearingOffset - robot.getGunHeadingRadians()));
  }

  @Override
  public final void     setBearingOffset(double offset) {
    bearingOffset = offset;
  }

  @Override
  public final boolean  hasBodyTurn  (                 ) {
    return bodyTurned                ;
  }

  @Override
  public final boolean  hasGunTurn(                 ) {
    return gunTurned                 ;
  }

  @Override
  public final double   getRadarTurnRemaining() {
    return robot.getRadarTurnRemaining();
  }

  @Override
  public final double   getVelocity    (                 ) {
    return robot.getVelocity    (                 )    ;
  }

  @Override
  public final MoveStatus
                        snapshot    (                 ) {
    // Captures the body's remaining move and turn together with the current velocity limit.
    return new MoveStatus(robot.getDistanceRemaining(), robot.getTurnRemaining(), maxVelocity);
  }

  private void notifyTurnListeners() {
    for (TurnListener tl : (Iterable<TurnListener>) listeners()) tl.onTurn();
  }

  @Override
  public final void  prepare() {
    prepared = true;
  }

  @Override
  public final void  commit() {
    committed = true;
  }

  @Override
  public final boolean  isFiring() {
    return committed;
  }

  @Override
  public final double getCooldown() {
    return powerSink.getCooldown();
  }

  /** <b>Delayed.</b> */
  @Override
  public final void setPower(double power) {
    powerSink.setPower(power);
  }
}
