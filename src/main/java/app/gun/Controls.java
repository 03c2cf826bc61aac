package app.gun;

/**
 * The movement commands a plan gives the robot in a turn: distance to move, body turn and
 * maximum velocity.
 */
public interface Controls {

  void setMove(double distance);

  void setMaxVelocity(double velocity);

  void setBodyTurn(double radians);
}
