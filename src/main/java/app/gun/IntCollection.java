package app.gun;

/**
 * A collection of primitive ints.
 */
public interface IntCollection {

    int size();

    IntIterator iterator();
}
