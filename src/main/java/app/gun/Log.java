/*
 * Every level goes to the same place. debug, info, warn and error each format the message with
 * Strings.format and print it on System.out. error with a Throwable prints its stack trace there.
 * All four constants refer to the single instance.
 */
package app.gun;

/**
 * The one logger, writing to the robot's output. Messages put their arguments in place of "{}".
 */
public final class Log {

    public static final Log INSTANCE = new Log();
    public static final Log LOG = INSTANCE;
    public static final Log LOGGER = INSTANCE;
    public static final Log instance = INSTANCE;

    private Log() {
    }

    public final void debug(String message, Object... args) {
        log(message, args);
    }

    public final void info(String message, Object... args) {
        log(message, args);
    }

    public final void warn(String message, Object... args) {
        log(message, args);
    }

    public final void error(String message, Object... args) {
        log(message, args);
    }

    public final void error(Throwable e) {
        e.printStackTrace(System.out);
    }

    public final void log(String message, Object... args) {
        System.out.println(Strings.format(message, args));
    }
}
