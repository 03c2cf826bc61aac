package app.gun;

/**
 * The tick at which a planned movement stops.
 */
public final class SearchLimit
{
    public final long endTime;

    public SearchLimit(long endTime)
    {
        this.endTime = endTime;
    }
}
