package app.gun;

/**
 * Ints in index order.
 */
public interface IntList extends IntCollection {

    int getInt(int index);
}
