package app.gun;

import java.util.function.Function;

/**
 * Gives the movement command for a predicted state.
 */
public interface MovePolicy extends Function<SampledSnapshot, Condition>
{
}
