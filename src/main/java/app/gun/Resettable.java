/*
 * Declares one call, reset, for parts that clear their state.
 */
package app.gun;

public interface Resettable {

    void reset();
}
