/*
 * Receives the energy cost of each of the robot's wall hits.
 */
package app.gun;

public interface WallHitListener extends Listener {

    void onWallHit(double cost);
}
