package app.gun;

/**
 * A queue of doubles, oldest first.
 */
public interface DoubleQueue {

    /** Appends a value; false when the queue is full and may not overwrite. */
    boolean append(double value);

    double removeOldest();

    int size();

    void reset();
}
