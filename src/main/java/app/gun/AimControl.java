package app.gun;

/**
 * The commands a turn gives the robot's body, gun and radar; several override Controls.
 */
public interface AimControl extends Controls {

  @Override
  void setMove(double distance);

  void setStop();

  @Override
  void setMaxVelocity(double velocity);

  @Override
  void setBodyTurn(double radians);

  void setGunTurn(double radians);

  void setRadarTurn(double radians);

  /** Turns the gun to a bearing from the body heading, plus the bearing offset. */
  void setBearing(double bearing);

  void setBearingOffset(double offset);

  void prepare();

  void commit();
}
