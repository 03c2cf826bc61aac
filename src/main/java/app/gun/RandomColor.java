package app.gun;

/**
 * Tables for generating a random color of a hue family, indexed by HueFamily ordinal: hue range in
 * degrees, saturation range in percent, and the lowest good brightness (brightnessPoints) at each
 * saturation (saturationPoints).
 */
public final class RandomColor {
    static final double[][] hueRanges = {
        { 258, 282 },
    };
    static final double[][] saturationRanges = {
        { 20, 100 },
    };
    static final double[][] saturationPoints = {
        { 20, 30, 40, 50, 60, 70, 80, 90, 100 },
    };
    static final double[][] brightnessPoints = {
        { 100, 87, 79, 70, 65, 59, 52, 45, 42 },
    };

    private RandomColor() {
    }

    /** A uniform random value from min to max. */
    static double between(double min, double max) {
        return min + Math.random() * (max - min);
    }
}
