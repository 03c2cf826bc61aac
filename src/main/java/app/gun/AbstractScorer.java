/*
 * Template scorer: score reads the context's index and time, advances the context once, then
 * passes them with n to computeScore.
 */
package app.gun;

public abstract class AbstractScorer implements Scorer {
    @Override
    public final double score(ShotContext shotContext, int n) {
        int index = shotContext.getIndex();
        long time = shotContext.getTime();
        shotContext.advance();
        return computeScore(index, n, time);
    }

    protected abstract double computeScore(int index, int n, long time);
}
