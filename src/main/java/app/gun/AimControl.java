package app.gun;

/**
 * Commands issued to the gun during a turn; several override Controls.
 */
public interface AimControl extends Controls {

  @Override
  void setMove(double radians);

  void setStop();

  @Override
  void setMaxVelocity(double p);

  @Override
  void setBodyTurn(double p);

  void setGunTurn(double rate);

  void setRadarTurn(double distance);

  /** Turns the gun to a bearing from the body heading, plus the bearing offset. */
  void setBearing(double bearing);

  void setBearingOffset(double offset);

  void prepare();

  void commit();
}
