package app.gun;

/**
 * Something a wrapper paints onto the frame's canvas.
 */
public interface Paintable {
    void paint(Canvas canvas);
}
