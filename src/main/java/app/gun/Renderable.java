package app.gun;

/**
 * A PaintListener that paints its own state each frame.
 */
public interface Renderable extends PaintListener {
}
