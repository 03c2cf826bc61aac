/*
 * Marker for wave keys that adds nothing to TimeStamped.
 */
package app.gun;

public interface WaveKey extends TimeStamped {

}
