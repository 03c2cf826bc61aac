/*
 * The default accessors all read the robot's current snapshot from getState, so time, energy,
 * position, heading and velocity reflect its latest record.
 */
package app.gun;

public interface TrackedRobot extends Tracked {

  @Override
  default long       time()   {
    return getState().time();
  }

  Snapshot getState();

  @Override
  int index();

  boolean             isActive();

  boolean             isHit()  ;


  @Override
  default double     energy  ()     {
    return getState().energy ();
  }

  @Override
  default Coordinate
  position   ()     {
    return getState().position ();
  }

  @Override
  default double           heading()     {
    return getState().heading ();
  }

  @Override
  default double     velocity()     {
    return getState().velocity ();
  }
}
