/*
 * A single Estimate slot; PatternGunController reads it for safeDistance.
 */
package app.gun;

public interface TargetStateHolder {

    void set(Estimate state);

    Estimate get();
}
