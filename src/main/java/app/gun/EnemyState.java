/*
 * Scan memory for one enemy. lastTime -1 means no scan has been seen yet this round.
 */
package app.gun;

final class EnemyState {

    long lastTime;
    double lastVelocity;
    double lastAcceleration;
    double prevAcceleration;

    EnemyState(int index) {
        reset();
    }

    final void reset() {
        lastTime = -1;
        lastVelocity = 0;
        lastAcceleration = 0;
        prevAcceleration = 0;
    }

}
