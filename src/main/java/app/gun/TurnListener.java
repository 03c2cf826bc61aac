/*
 * Told each time FiringGun receives a move, stop, velocity or body-turn command.
 */
package app.gun;

public interface TurnListener extends Listener {

  void onTurn();
}
