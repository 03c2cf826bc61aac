package app.gun;

/**
 * A battle clock: the turn time and the count of other robots.
 */
public interface Clock {

    long getTime();

    int getCount();
}
