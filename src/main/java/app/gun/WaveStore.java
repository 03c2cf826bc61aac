package app.gun;

import java.util.Collection;

/**
 * A wave tracker that also hands out the payload built for each wave.
 */
public interface WaveStore extends WaveTracker {
    Collection getPayloads();

    Iterable getActivePayloads();
}
