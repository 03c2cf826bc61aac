/*
 * Common wave view whose default weight and range read through to the Track returned by getStats.
 */
package app.gun;

/**
 * Abstract wave.
 *
 * @see ShotWave
 * @see SurfWave
 */
public interface Wave {

    int getIndex();

    BulletInfo getSegment();

    Track getStats();

    default double getWeight() {
        return getStats().getWeight();
    }

    default BattleEvent getRange() {
        return getStats().getRange();
    }

}
