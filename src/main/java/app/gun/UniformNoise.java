/*
 * Takes each sample from Math.random's shared generator.
 */
package app.gun;

/**
 * Samples uniformly from [0, 1).
 */
public final class UniformNoise implements Noise {

    @Override
    public final double next() {
        return Math.random();
    }
}
