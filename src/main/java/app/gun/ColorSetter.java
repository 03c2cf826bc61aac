/*
 * Sink for one colour; ColorBroadcaster applies it to every body slot.
 */
package app.gun;

import java.awt.Color;

public interface ColorSetter {
    void setColor(Color color);
}
