package app.gun;

public interface FireWaveSource {
    /**
     * The waves of our own bullets in flight.
     */
    Iterable getFireWaves();
}
