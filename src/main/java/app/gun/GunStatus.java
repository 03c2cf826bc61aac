package app.gun;

/**
 * What the gun did this turn, plus a status snapshot.
 */
public interface GunStatus {

  boolean hasFired();

  boolean hasAimed();

  double getEnergy();

  MyGunStatus snapshot();
}
