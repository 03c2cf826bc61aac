/*
 * Called when a wave is added to or removed from the store.
 */
package app.gun;

public interface WaveListener {
    void onAdd(final Object o);

    void onRemove(final Object o);
}
