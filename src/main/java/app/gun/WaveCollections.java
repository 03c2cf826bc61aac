/*
 * Gathers four wave sources behind one WaveLookup: the bullet tracker's bullet collection,
 * WaveSystem's future and active waves, and FireTracker's fire waves. Each getter delegates at
 * call time, so callers see the current state of the source.
 */
package app.gun;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class WaveCollections implements WaveLookup {
    private final Collection waves;
    private final WaveListProvider breakSource;
    private final WaveIterableProvider hitSource;
    private final FireWaveSource pruneSource;

    WaveCollections(final Collection waves, final WaveListProvider breakSource, final WaveIterableProvider hitSource, final FireWaveSource pruneSource) {
        // An unmodifiable view, not a copy: it follows later changes to the bullet collection but
        // rejects writes made through it.
        this.waves = Collections.unmodifiableCollection(waves);
        this.breakSource = breakSource;
        this.hitSource = hitSource;
        this.pruneSource = pruneSource;
    }

    @Override
    public final Collection getTracked() {
        return this.waves;
    }

    @Override
    public final List getFutureWaves() {
        return this.breakSource.getList();
    }

    @Override
    public final Iterable getActiveWaves() {
        return this.hitSource.getIterable();
    }

    @Override
    public final Iterable getFireWaves() {
        return this.pruneSource.getFireWaves();
    }
}
