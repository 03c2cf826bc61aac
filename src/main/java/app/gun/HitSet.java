package app.gun;

/**
 * A set of small non-negative ints, such as the turns on which something happened.
 */
public interface HitSet {

    void set(int index);

    int size();

    default void add(int index) {
        set(index);
    }
}
