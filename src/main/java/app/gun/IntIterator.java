package app.gun;

/**
 * Iterates over primitive ints without boxing.
 */
public interface IntIterator {

    boolean hasNext();

    int nextInt();
}
