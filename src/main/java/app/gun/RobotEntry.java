package app.gun;

/**
 * A robot known by its slot index.
 */
public interface RobotEntry {

  int getIndex();
}
