package app.gun;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

/**
 * Canvas over the Graphics2D that Robocode passes to onPaint.
 */
public final class GraphicsCanvas implements Canvas {
    static final Color DEFAULT_COLOR = Color.WHITE;

    Graphics2D graphics;
    /**
     * The color last set on graphics; null when graphics is new, so the next setColor applies.
     */
    Color context;

    @Override
    public final void setColor(Color color) {
        if (!color.equals(context)) {
            graphics.setColor(color);
            context = color;
        }
    }

    @Override
    public final void drawLine(BattleEvent from, BattleEvent to) {
        graphics.draw(new Line2D.Double(from.getX(), from.getY(), to.getX(), to.getY()));
    }

    @Override
    public final void drawCircle(BattleEvent center, double radius) {
        graphics.draw(circle(center, radius));
    }

    @Override
    public final void drawDot(BattleEvent center, double radius) {
        graphics.fill(circle(center, radius));
    }

    private static Ellipse2D circle(BattleEvent center, double radius) {
        return new Ellipse2D.Double(center.getX() - radius, center.getY() - radius, 2 * radius, 2 * radius);
    }
}
