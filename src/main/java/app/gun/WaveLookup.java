package app.gun;

import java.util.Collection;
import java.util.List;

/**
 * The enemy and own waves, each read from its source at call time.
 */
public interface WaveLookup {
    Collection getTracked();

    List getFutureWaves();

    Iterable getActiveWaves();

    Iterable getFireWaves();
}
