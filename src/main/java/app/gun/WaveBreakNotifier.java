/*
 * Forwards each wave WaveManager removes to WaveSystem.notifyBreak.
 */
package app.gun;

final class WaveBreakNotifier implements WaveListener {
    private WaveSystem system;

    WaveBreakNotifier(final WaveSystem system) {
        this.system = system;
    }

    @Override
    public final void onAdd(final Object o) {
    }

    @Override
    public final void onRemove(final Object o) {
        // The cast relies on WaveSystem creating WaveManager with a TrackedWave factory. A payload
        // of another type would throw ClassCastException.
        this.system.notifyBreak((TrackedWave) ((WaveHandle) o).getPayload());
    }
}
