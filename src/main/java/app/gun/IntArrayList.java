package app.gun;

/**
 * A growable list of ints backed by an array.
 */
public final class IntArrayList extends IntArray implements MutableIntList {

    public IntArrayList() {
        super(8);
    }

    @Override
    public final void add(int value) {
        append(value);
    }

    @Override
    public final int getInt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(String.valueOf(index));
        }
        return values[index];
    }
}
