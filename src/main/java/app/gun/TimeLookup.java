/*
 * Maps an enemy index to a tick.
 */
package app.gun;

public interface TimeLookup {
    long timeOf(final int index);
}
