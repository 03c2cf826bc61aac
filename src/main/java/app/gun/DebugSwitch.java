/*
 * Global mutable flag. PatternGunController sets it, and painting checks it.
 */
package app.gun;

public final class DebugSwitch {

    public static boolean enabled = false;

    public static boolean isDisabled() {
        return !enabled;
    }

}
