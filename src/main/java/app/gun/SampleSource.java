package app.gun;

/**
 * What a sample buffer's points are made of.
 */
public interface SampleSource {

    /** The number of coordinates of each point. */
    int getDimensions();
}
