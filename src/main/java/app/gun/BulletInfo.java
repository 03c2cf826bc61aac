package app.gun;

/**
 * What the gun knows of a robot: its slot index, position and energy.
 */
public interface BulletInfo {

    int getIndex();

    BattleEvent getPosition();

    Coordinate position();

    double energy();

    /** The robot's id is its slot index. */
    default int id() {
        return getIndex();
    }
}
