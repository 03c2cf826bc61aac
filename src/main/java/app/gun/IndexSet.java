package app.gun;

/**
 * A set of indices that can be walked and thinned with a cursor.
 */
public interface IndexSet
{
    IndexCursor cursor();
}
