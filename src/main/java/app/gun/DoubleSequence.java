/*
 * A minimal interface to append, read by index and sort a sequence of doubles, implemented by
 * DoubleList.
 */
package app.gun;

public interface DoubleSequence
{
    void append(double value);

    double get(int index);

    void sort();
}
