package app.gun;

/**
 * kind stays null until onWaveFired tags it. pending clears on any bullet hit.
 */
final class TrackedWave2 {

    final Agent target;
    Object kind = null;
    boolean pending = true;
    Prediction lastPrediction = null;

    TrackedWave2(Agent target) {
        this.target = target;
    }
}
