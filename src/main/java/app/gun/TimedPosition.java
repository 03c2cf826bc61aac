/*
 * Redeclares the time, X, Y and position shared by WaveKey and SimSnapshot.
 */
package app.gun;

public interface TimedPosition extends WaveKey, SimSnapshot {

    @Override
    long getTime();

    @Override
    double getX();

    @Override
    double getY();

    @Override
    BattleEvent getPosition();

}
