/*
 * An Agent that reports whether it is ready and can be told to prepare.
 */
package app.gun;

public interface Preparable extends Agent {

    boolean isReady();

    void prepare();
}
