/*
 * A window of the last 11 lateral values with their running total.
 */
package app.gun;

public final class HitStats {

    final DoubleQueue hits = new RingDoubleQueue(11, false);
    double total;

    public final int size() {
        return hits.size();
    }

    public final void clear() {
        hits.reset();
        total = 0;
    }
}
