package app.gun;

/**
 * Walks a PointList in order.
 */
public interface PointCursor {

    boolean hasNext();

    /** Squared distance of the current point to the searched point. */
    double distanceSq();

    void advance();
}
