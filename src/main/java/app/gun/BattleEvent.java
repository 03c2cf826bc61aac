package app.gun;

/**
 * A point where something happens in the battle.
 */
public interface BattleEvent extends FieldPoint {
}
