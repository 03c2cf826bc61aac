package app.gun;

public interface Accumulator2 {
    /**
     * Returns the current accumulated result.
     */
    Object get();

    /**
     * Adds one sample value.
     */
    void add(final double value);
}
