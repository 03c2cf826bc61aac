package app.gun;

/**
 * Another name of IterableUtil.
 */
public final class Iterables extends IterableUtil {

    private Iterables() {
    }
}
