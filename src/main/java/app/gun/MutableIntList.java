/*
 * An IntList that can grow by appending values.
 */
package app.gun;

public interface MutableIntList extends IntList {

    void add(int value);

    default boolean isEmpty() {
        return size() == 0;
    }
}
