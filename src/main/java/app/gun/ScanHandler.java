package app.gun;

public interface ScanHandler extends Listener {

    /**
     * Receives each FiredWave event. It returns nothing, so results go through side effects.
     */
    void onEvent(FiredWave event);
}
