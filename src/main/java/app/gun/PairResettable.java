package app.gun;

/**
 * A Resettable made per pair of slots by PairFactory.
 */
public interface PairResettable extends Resettable {
}
