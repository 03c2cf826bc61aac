/*
 * Makes one object per non-negative index on its first request and caches it in an array grown to
 * fit, recording each new object in values in the order made.
 */
package app.gun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.IntFunction;

public class IndexedFactory implements Factory {

    private final IntFunction creator;
    private Object[] slots = new Object[0];
    private final List values = new ArrayList();

    public IndexedFactory(IntFunction creator) {
        this.creator = creator;
    }

    /** Made once per index, by the creator given the index. */
    Object make(int index) {
        return creator.apply(index);
    }

    @Override
    public final Object apply(int index) {
        if (index >= slots.length) {
            // Grows to exactly index + 1: asking for index 9 on an empty array makes ten slots,
            // all null except the new one.
            slots = Arrays.copyOf(slots, index + 1);
        }
        if (slots[index] == null) {
            values.add(slots[index] = make(index));
        }
        return slots[index];
    }

    @Override
    public final Collection values() {
        return values;
    }
}
