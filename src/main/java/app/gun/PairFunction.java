/*
 * Maps a pair of int slots to an object.
 */
package app.gun;

public interface PairFunction {

    Object apply(int x, int y);
}
