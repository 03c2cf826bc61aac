/*
 * Handed a Gun through which to issue aiming, movement or firing commands.
 */
package app.gun;

public interface GunListener {

  void onGun(Gun gun);
}
