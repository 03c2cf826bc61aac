/*
 * Describes one enemy energy change as a shot: the enemy's slot, power, fire and break times,
 * distance and wall-damage source.
 */
package app.gun;

public interface EnergyChange extends RobotEntry {
    @Override
    int getIndex();

    double getPower();

    /**
     * The delta is the power negated.
     */
    default double getSpeedDelta() {
        return -this.getPower();
    }

    long getTimeFired();

    long getTimeBroken();

    double getDistance();

    EnergyEvent getSource();
}
