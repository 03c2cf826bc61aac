package app.gun;

public interface IntSet extends IntCollection {

    /**
     * Returns false when the value was already held.
     */
    boolean add(int value);

    boolean remove(int value);

    boolean contains(int value);

    void clear();
}
