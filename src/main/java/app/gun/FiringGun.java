package app.gun;

import robocode.StatusEvent;
import robocode.util.Utils;

/**
 * Forwards gun commands to the robot and keeps per-turn flags, which onStatus clears at every
 * status event.
 */
public final class FiringGun extends ListenerSupport implements Gun, EventHandler {

  private final     RobotApi   robot;
  private final     PowerSink  powerSink;
  private final     Noise      tolerance = new UniformNoise(    );
  private           boolean    fired    ;
  private           boolean    aimed    ;
  private           double     power    ;
  private           boolean    stopped  ;
  private           boolean    marked    ;
  private           double     bearingOffset;

  public FiringGun(final RobotApi robot, PowerSink ps) {
    super(TurnListener.class);
    this.robot = robot;
    this.powerSink = ps;
  }

  /** Clears the per-turn flags. */
  @Override
  public final void    onStatus(StatusEvent e) {
    stopped  = false;
    marked = false;
    // Power is reset to 8.0 only on tick 0, so within a round it carries over between turns.
    if (e.getStatus().getTime() == 0L) {
      power = 8.0;
    }
    fired    = false;
    aimed = false;
  }

  @Override
  public final void     setMove(double a) {
    notifyTurnListeners();
    robot.setMove(a);
  }

  @Override
  public final void     setStop        (         ) {
    notifyTurnListeners();
    robot.setStop   (         );
  }

  @Override
  public final void setMaxVelocity(double get) {
    notifyTurnListeners();
    if (!stopped) {
      // Unless prepare() was called this turn, about 1e-13 times a noise sample is subtracted,
      // floored at 0; a result of exactly 0 gets the term added back.
      double turn = 1e-13 * tolerance.next();
      get = Math.max(0, get - turn);
      if (get == 0) {
        get += turn;
      }
    }
    // This value is what snapshot() reports.
    power = get;
    robot.setMaxVelocity(get);
  }

  @Override
  public final void setBodyTurn(double power) {
    notifyTurnListeners();
    fired = true;
    robot.setTurnBody(power);
  }

  @Override
  public final void     setGunTurn  (double degreesPerTurn)       {
    aimed = true;
    robot.setTurnGun(degreesPerTurn)        ;
  }

  @Override
  public final void     setRadarTurn  (double pixels) {
    robot.setTurnRadar(pixels)   ;
  }

  @Override
  public final void     setBearing(double bearing) {
    setGunTurn(Utils.normalRelativeAngle(robot.getHeadingRadians() + bearing + bearingOffset - robot.getGunHeadingRadians()));
  }

  @Override
  public final void     setBearingOffset(double offset) {
    bearingOffset = offset;
  }

  @Override
  public final boolean  hasBodyTurn  (                 ) {
    return fired                     ;
  }

  @Override
  public final boolean  hasGunTurn(                 ) {
    return aimed                     ;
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
  public final MyGunStatus
                        snapshot    (                 ) {
    return new MyGunStatus(robot.getDistanceRemaining(), robot.getTurnRemaining(), power);
  }

  /**
   * Listeners run before the robot call, so they see state from before the command.
   */
  private void notifyTurnListeners() {
    for (TurnListener tl : (Iterable<TurnListener>) listeners()) tl.onTurn();
  }

  @Override
  public final void  prepare() {
    stopped = true;
  }

  @Override
  public final void  commit() {
    marked = true;
  }

  @Override
  public final boolean  isFiring() {
    return marked;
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
