package app.gun;

public final class HitStats {

    /**
     * FireSourceTracker keeps total equal to the sum of the values held in hits.
     */
    final DoubleQueue hits = new RingDoubleQueue(11, false);
    double total;

    public final int size() {
        return hits.size();
    }

    /**
     * Mean of the values in the window, 0 while it is empty.
     */
    public final double getHitRate(int enemyIndex) {
        return size() == 0 ? 0 : total / size();
    }

    public final void clear() {
        hits.reset();
        total = 0;
    }
}
