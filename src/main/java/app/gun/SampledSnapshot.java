package app.gun;

import robocode.Rules;

/**
 * A predicted own state that advances tick by tick under Robocode's movement rules: the body turns
 * at most 10 - 0.75 |v| degrees, then the velocity changes by at most 1 speeding up and 2 slowing
 * down, up to 8, and the robot moves; walls of its footprint stop it.
 */
public final class SampledSnapshot implements TimedPosition
{
    private final Footprint bounds;
    private long time;
    private double x;
    private double y;
    private double heading;
    private double velocity;

    /**
     * Copies a state; a predicted one keeps its footprint.
     */
    public SampledSnapshot(SimSnapshot other)
    {
        this(other, other instanceof SampledSnapshot ? ((SampledSnapshot) other).bounds : null);
    }

    public SampledSnapshot(SimSnapshot state, Footprint bounds)
    {
        this.bounds = bounds;
        this.time = state.getTime();
        this.x = state.getPosition().getX();
        this.y = state.getPosition().getY();
        this.heading = state.heading();
        this.velocity = state.velocity();
    }

    public final void advance(Condition command)
    {
        final double rate = Math.toRadians(Rules.MAX_TURN_RATE - 0.75 * Math.abs(velocity));
        heading = MathUtil.normalAbsolute(heading + Math.max(-rate, Math.min(rate, command.turn)));
        // No distance limit: the goal velocity alone bounds the speed.
        velocity = SimulationImpl.newVelocity(velocity,
                command.velocity < 0 ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY,
                Math.abs(command.velocity));
        x += velocity * Math.sin(heading);
        y += velocity * Math.cos(heading);
        ++time;
        if(bounds != null && bounds.confine(this))
        {
            velocity = 0;
        }
    }

    final void moveTo(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    @Override
    public final long getTime()
    {
        return time;
    }

    /**
     * As SimSnapshot has it, getX is the heading and getY the velocity.
     */
    @Override
    public final double getX()
    {
        return heading;
    }

    @Override
    public final double getY()
    {
        return velocity;
    }

    @Override
    public final BattleEvent getPosition()
    {
        return new Point(x, y);
    }
}
