package app.gun;

import robocode.Rules;

/**
 * One robot under Robocode's movement rules: the body turns first, at a rate that falls with
 * speed, then the velocity moves toward the goal the remaining distance allows, then the robot
 * moves along its new heading.
 */
public final class SimulationImpl implements Simulation {
    private long time;
    private double x;
    private double y;
    private double heading;
    private double velocity;

    @Override
    public final void setState(SimSnapshot state) {
        this.time = state.getTime();
        this.x = state.getPosition().getX();
        this.y = state.getPosition().getY();
        this.heading = state.heading();
        this.velocity = state.velocity();
    }

    @Override
    public final void applyPlan(TimeSource self, MoveStatus plan) {
        this.time = self.getTime() + 1L;
        this.x = self.getPosition().getX();
        this.y = self.getPosition().getY();
        this.velocity = self.getVelocity();
        double rate = Rules.getTurnRateRadians(this.velocity);
        this.heading = self.getHeading() + Math.max(-rate, Math.min(plan.turn, rate));
        this.velocity = newVelocity(this.velocity, plan.distance, plan.maxVelocity);
        this.x += this.velocity * Math.sin(this.heading);
        this.y += this.velocity * Math.cos(this.heading);
    }

    @Override
    public final void copyFrom(Simulation other) {
        SimulationImpl o = (SimulationImpl) other;
        this.time = o.time;
        this.x = o.x;
        this.y = o.y;
        this.heading = o.heading;
        this.velocity = o.velocity;
    }

    @Override
    public final long getTime() {
        return time;
    }

    /**
     * The heading, as SimSnapshot reads getX.
     */
    @Override
    public final double getX() {
        return heading;
    }

    /**
     * The velocity, as SimSnapshot reads getY.
     */
    @Override
    public final double getY() {
        return velocity;
    }

    @Override
    public final BattleEvent getPosition() {
        return new Point(x, y);
    }

    /**
     * Robocode's velocity rule: accelerate by 1, brake by 2, never faster than the distance left
     * lets the robot stop in time; a tick that crosses zero brakes first and speeds up with the rest.
     */
    static double newVelocity(double velocity, double distance, double maxVelocity) {
        if (distance < 0) {
            return -newVelocity(-velocity, -distance, maxVelocity);
        }
        double goal = Math.min(maxStopVelocity(distance), maxVelocity);
        if (velocity >= 0) {
            return Math.max(velocity - Rules.DECELERATION, Math.min(goal, velocity + Rules.ACCELERATION));
        }
        double brakeTime = -velocity / Rules.DECELERATION;
        double brake = Math.min(1, brakeTime) * Rules.DECELERATION + Math.max(0, 1 - brakeTime) * Rules.ACCELERATION;
        return Math.max(velocity - Rules.ACCELERATION, Math.min(goal, velocity + brake));
    }

    private static double maxStopVelocity(double distance) {
        double brakeTime = Math.max(1, Math.ceil((Math.sqrt(4 * 2 / Rules.DECELERATION * distance + 1) - 1) / 2));
        if (brakeTime == Double.POSITIVE_INFINITY) {
            return Rules.MAX_VELOCITY;
        }
        double brakeDistance = brakeTime / 2.0 * (brakeTime - 1) * Rules.DECELERATION;
        return (brakeTime - 1) * Rules.DECELERATION + (distance - brakeDistance) / brakeTime;
    }
}
