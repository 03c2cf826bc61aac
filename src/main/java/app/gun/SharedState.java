package app.gun;

/**
 * State shared by every robot object of the battle.
 */
public interface SharedState {
}
