package app.gun;

import java.util.function.IntFunction;

/**
 * Makes the objects of slots 0 to size - 1 at once.
 */
public final class ArrayIndexedFactory extends IndexedFactory {

    public ArrayIndexedFactory(int size, IntFunction creator) {
        super(creator);
        for (int i = 0; i < size; i++) {
            apply(i);
        }
    }
}
