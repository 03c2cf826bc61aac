/*
 * Scores a shot context. By default key is the implementing class.
 */
package app.gun;

public interface Scorer {
    double score(ShotContext shotContext, int n);

    default Object key() {
        return getClass();
    }
}
