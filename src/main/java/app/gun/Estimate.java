package app.gun;

/**
 * What the gun statistics tell about the target: the confidence of the model, the chance to hit,
 * the number of samples behind it and the spread of their angles.
 */
public final class Estimate {

    /** No data yet. */
    public static final Estimate EMPTY = new Estimate(0, 0, 0, 0);

    public final double confidence;
    public final double hitChance;
    public final int samples;
    public final double spread;

    public Estimate(double confidence, double hitChance, int samples, double spread) {
        this.confidence = confidence;
        this.hitChance = hitChance;
        this.samples = samples;
        this.spread = spread;
    }
}
