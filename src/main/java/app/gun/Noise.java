package app.gun;

/**
 * A source of random samples.
 */
public interface Noise {

    double next();
}
