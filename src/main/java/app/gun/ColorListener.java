/*
 * Callback that is given a ColorSetter through which to choose a colour.
 */
package app.gun;

public interface ColorListener extends Listener {
    void applyColor(ColorSetter colorHolder);
}
