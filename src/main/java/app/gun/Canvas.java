package app.gun;

import java.awt.Color;

/**
 * Debug drawing onto the battlefield, in battlefield coordinates. PaintDispatcher hands one to
 * every PaintListener each frame.
 */
public interface Canvas {
    void setColor(Color color);

    void drawLine(BattleEvent from, BattleEvent to);

    void drawCircle(BattleEvent center, double radius);

    /** A filled circle. */
    void drawDot(BattleEvent center, double radius);
}
