/*
 * Forwards each paint to every PaintListener through one shared canvas, resetting the color before
 * each listener so colors do not carry over. It keeps WaveRegistry enabled only while paints
 * arrive. onPaintEnd disables it after a cycle that had no onPaint.
 */
package app.gun;

import java.awt.Graphics2D;

public final class PaintDispatcher extends Dispatcher implements EventHandler {

    private final GraphicsCanvas paint = new GraphicsCanvas();
    private boolean painted = false;

    public PaintDispatcher() {
        super(PaintListener.class);
    }

    @Override
    public final void onPaint(Graphics2D g) {
        WaveRegistry.setEnabled(true);
        painted = true;
        paint.graphics = g;
        paint.context = null;
        for (PaintListener listener : (Iterable<PaintListener>) listeners()) {
            paint.setColor(GraphicsCanvas.DEFAULT_COLOR);
            listener.onPaint(paint);
        }
    }

    @Override
    public final void onPaintEnd() {
        if (painted) {
            painted = false;
            return;
        }
        WaveRegistry.setEnabled(false);
    }
}
