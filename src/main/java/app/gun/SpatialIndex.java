package app.gun;

/**
 * Points with a value each, searched by nearest neighbours.
 */
public interface SpatialIndex {

    void add(double[] point, Object value);

    /** The k nearest points, nearest first. */
    PointList search(double[] point, int k);

    int size();
}
