package app.gun;

/**
 * A real enemy shot as the shield sees it: the wave with the bullet aimed straight at us.
 */
public interface Enemy extends Agent {
    /**
     * Absolute angle from the origin to our position at the fire time.
     */
    double getAngle();

    /**
     * A fresh cursor over this shot for a scorer to aim it.
     */
    default ShotContext getContext() {
        return new ShotContext(this.getId(), this.fireTime(), this.getSpeed());
    }

    default Point getPositionAt(final long time) {
        return Clamp.project(this.origin(), this.getAngle(), this.radiusAt(time));
    }

    /**
     * Ticks until the wave reaches the point; above 1 it is more than a tick away.
     */
    default double getHitProbability(final long time, final BattleEvent point) {
        return this.timeToImpact(time, point, 0.0);
    }

    /**
     * Gap at the given time between the wave and a bullet of the given speed fired with it.
     */
    default double getOffsetAt(final long time, final double speed) {
        return Math.abs(this.radiusAt(time) - (time - this.fireTime()) * speed);
    }
}
