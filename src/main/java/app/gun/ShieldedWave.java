/*
 * Per-enemy wave state; kind holds the key of the scorer that fired.
 */
package app.gun;

final class ShieldedWave {

    final Enemy target;
    Object kind = null;
    boolean pending = true;
    Prediction lastPrediction = null;

    ShieldedWave(Enemy target) {
        this.target = target;
    }
}
