package app.gun;

/**
 * One shot: who fired, when, and with what power.
 */
public interface FireRecord extends TimeStamped {
    int getIndex();

    @Override
    long getTime();

    double getPower();
}
