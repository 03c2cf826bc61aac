/*
 * Wraps an array as a fixed-size list view backed by it.
 */
package app.gun;

import java.util.Arrays;

public final class Sequences
{
    public static Iterable of(Object[] items)
    {
        return Arrays.asList(items);
    }
}
