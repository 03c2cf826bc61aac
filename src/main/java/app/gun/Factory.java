package app.gun;

import java.util.Collection;
import java.util.function.IntFunction;

/**
 * Gives one object per slot index, made on first use.
 */
public interface Factory extends IntFunction {

    /** The objects made so far, in the order they were made. */
    Collection values();
}
