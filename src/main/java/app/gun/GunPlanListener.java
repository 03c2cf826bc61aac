/*
 * A gun listener that also exposes its planned movement as a MoveStatus.
 */
package app.gun;

public interface GunPlanListener extends GunListener {

  MoveStatus getPlan();

  @Override
  void onGun(Gun gun);
}
