/*
 * Paints onto a canvas for a given tick.
 */
package app.gun;

public interface TimedPainter {
    void paintAt(Canvas paintContext, long currentTime);
}
