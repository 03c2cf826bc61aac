/*
 * Accepts a firing power and reports the gun's current cooldown.
 */
package app.gun;

public interface PowerSink {

  void setPower(double p);

  double getCooldown();
}
