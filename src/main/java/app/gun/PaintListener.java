/*
 * Draws onto the shared canvas that PaintDispatcher passes it.
 */
package app.gun;

public interface PaintListener extends Listener {

    void onPaint(Canvas g);
}
