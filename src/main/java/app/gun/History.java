package app.gun;

/**
 * Time-ordered record of one enemy's target states.
 */
public interface History {

    void record(TargetState state);

    /** The latest state recorded at or before time, else the oldest one. */
    TargetState at(long time);

    int count();

    void reset();
}
