package app.gun;

public interface ScanHandler extends Listener {

    /**
     * Receives each Pedestrian event. It returns nothing, so results go through side effects.
     */
    void onEvent(Pedestrian event);
}
