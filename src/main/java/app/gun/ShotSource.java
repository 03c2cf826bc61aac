/*
 * Supplies a raw iterator; TrajectoryPainter reads its elements as BattleEvent positions.
 */
package app.gun;

import java.util.Iterator;

public interface ShotSource {
    Iterator iterator();
}
