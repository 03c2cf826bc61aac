package app.gun;

/**
 * Walks intervals as centre and half-width; advance moves to the next one.
 */
public interface IntervalCursor
{
    boolean hasNext();

    double center();

    double halfWidth();

    void advance();
}
