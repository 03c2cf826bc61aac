package app.gun;

/**
 * Walks the indices of a set in ascending order: each hasNext moves to the next index in the set
 * and tells whether there was one; index gives it and remove takes it out of the set.
 */
public interface IndexCursor
{
    boolean hasNext();

    int index();

    void remove();
}
