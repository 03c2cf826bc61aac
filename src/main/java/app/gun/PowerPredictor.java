package app.gun;

public interface PowerPredictor {
    /**
     * The power the enemy in this slot is expected to fire next.
     */
    double predictPower(final int index);
}
