package app.gun;

final class EnemyState {

    long lastTime;
    double lastHeading;
    double lastLateral;
    double prevLateral;

    EnemyState(int index) {
        reset();
    }

    final void reset() {
        // lastTime -1 marks that no scan has been seen, and the rate computation then gives 0.
        lastTime = -1;
        lastHeading = 0;
        lastLateral = 0;
        prevLateral = 0;
    }

}
