/*
 * Holds a PrintStream for writing. close closes that stream.
 */
package app.gun;

import java.io.PrintStream;

/**
 * An open output; close releases it.
 */
public final class OutputHandle {
    private final PrintStream stream;

    public OutputHandle(PrintStream stream) {
        this.stream = stream;
    }

    public final PrintStream getStream() {
        return stream;
    }

    public final void close() {
        // After this call the stream returned by getStream is closed.
        stream.close();
    }
}
