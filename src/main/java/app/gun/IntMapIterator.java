package app.gun;

/**
 * Walks the entries of an IntMap; advance moves to the next entry.
 */
public interface IntMapIterator
{
    boolean hasNext();

    int key();

    Object value();

    void advance();
}
