package app.gun;

public interface FireWaveSource {
    /**
     * The waves of the real enemy shots still in the field.
     */
    Iterable getFireWaves();
}
