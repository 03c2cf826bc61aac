package app.gun;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;

import robocode.RobocodeFileOutputStream;

/**
 * Opens an output for writing.
 */
public interface Outputs {
    /**
     * A file in the robot's data directory, the only place Robocode lets a robot write.
     */
    Outputs DEFAULT = () -> {
        try {
            return new OutputHandle(new PrintStream(new RobocodeFileOutputStream(RobotPeerHolder.instance.peer.getDataFile("output.txt"))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    };

    OutputHandle open();
}
