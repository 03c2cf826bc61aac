/*
 * Gives the battlefield's size and derives from it a center point and four corners, which
 * BulletTracker uses to tell when a wave has left the field.
 */
package app.gun;

import java.util.Arrays;
import java.util.List;

/**
 * The battlefield, from (0,0) to (width,height).
 */
public interface Arena {

  double width();

  double height();

  default BattleEvent center() {
    return new Point(width() / 2, height() / 2);
  }

  /**
   * Corners come in the order origin, (0,height), (width,height), (width,0).
   */
  default List corners() {
    return Arrays.asList(new Point(0, 0), new Point(0, height()), new Point(width(), height()),
        new Point(width(), 0));
  }
}
