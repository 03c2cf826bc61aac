package app.gun;

import java.util.Queue;

/**
 * Waves in the order they were added.
 */
public interface WaveQueue extends Queue {
}
