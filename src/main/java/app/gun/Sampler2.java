package app.gun;

import java.util.function.Function;

/**
 * Gives the movement command for a predicted state.
 */
public interface Sampler2 extends Function<SampledSnapshot, Condition>
{
}
