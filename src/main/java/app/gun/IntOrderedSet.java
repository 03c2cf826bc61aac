package app.gun;

/**
 * Distinct ints kept in the order they were last appended.
 */
public interface IntOrderedSet extends IntCollection {

    /**
     * Appends the value, moving it to the end when it is already held.
     */
    void addLast(int value);

    /**
     * Throws NoSuchElementException when empty.
     */
    int first();

    boolean remove(int value);

    void clear();
}
