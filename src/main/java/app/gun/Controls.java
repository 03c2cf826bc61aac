package app.gun;

/**
 * The movement commands a plan gives the robot in a turn: distance to move, body turn and
 * maximum velocity.
 */
public interface Controls {

  void setMove(double radians);

  void setMaxVelocity(double p);

  void setBodyTurn(double radians);
}
