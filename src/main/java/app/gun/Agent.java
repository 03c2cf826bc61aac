package app.gun;

import robocode.Rules;

/**
 * An enemy wave as the planners and the shield see it: a circle growing from its origin at the
 * bullet speed of its power, starting at the fire time.
 */
public interface Agent {
    FieldPoint getOrigin();

    FireRecord getSource();

    default BattleEvent origin() {
        return (BattleEvent) this.getOrigin();
    }

    default BattleEvent getPosition() {
        return this.origin();
    }

    default long fireTime() {
        return this.getSource().getTime();
    }

    /**
     * The fire time, as the intercept solver measures the radius from it.
     */
    default double getHeading() {
        return this.fireTime();
    }

    default int getId() {
        return this.getSource().getIndex();
    }

    default int sourceIndex() {
        return this.getId();
    }

    default double getPower() {
        return this.getSource().getPower();
    }

    default double getSpeed() {
        return Rules.getBulletSpeed(this.getPower());
    }

    default double speed() {
        return this.getSpeed();
    }

    default double getVelocity() {
        return this.getSpeed();
    }

    /**
     * The damage a hit deals, which is the energy a hit costs us.
     */
    default double getEnergy() {
        return Rules.getBulletDamage(this.getPower());
    }

    default double weight() {
        return this.getEnergy();
    }

    /**
     * Radius at the given time; negative before the fire time.
     */
    default double distanceAt(final long time) {
        return (time - this.fireTime()) * this.getSpeed();
    }

    default double radiusAt(final long time) {
        return this.distanceAt(time);
    }

    default double distanceTo(final BattleEvent point) {
        return Clamp.distance(this.origin(), point);
    }

    /**
     * How far the wave still has to travel at the given time to reach the point.
     */
    default double distanceLeft(final long time, final BattleEvent point) {
        return this.distanceTo(point) - this.radiusAt(time);
    }

    /**
     * Ticks until the wave reaches the point moved out by offset.
     */
    default double timeToImpact(final long time, final BattleEvent point, final double offset) {
        return (this.distanceLeft(time, point) + offset) / this.getSpeed();
    }

    /**
     * Whether the wave had reached the track at the track's time.
     */
    default boolean covers(final Track track) {
        return this.distanceLeft(track.time(), track.position()) <= 0.0;
    }
}
