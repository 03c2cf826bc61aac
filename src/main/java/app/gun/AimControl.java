package app.gun;

/**
 * Commands issued to the gun during a turn; several override Controls.
 */
public interface AimControl extends Controls {

  @Override
  void setAimAngle(double radians);

  void fire();

  @Override
  void setPower2(double p);

  @Override
  void setFirePower(double p);

  void setTurnRate(double rate);

  void setDistance(double distance);

  void stop();

  void markFired();
}
