/*
 * Supplies an iterable of waves.
 */
package app.gun;

public interface WaveIterableProvider {
    Iterable getIterable();
}
