package app.gun;

/**
 * kind stays null until onWaveFired tags it. pending clears on any bullet hit.
 */
final class TrackedWave2 {

    final Enemy target;
    Object kind = null;
    boolean pending = true;
    Prediction lastPrediction = null;

    TrackedWave2(Enemy target) {
        this.target = target;
    }
}
