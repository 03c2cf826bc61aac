/*
 * Combines turn commands, gun status and firing power with whether the turn committed.
 */
package app.gun;

public interface Gun extends AimControl, GunStatus, PowerSink {

  boolean isFiring();
}
