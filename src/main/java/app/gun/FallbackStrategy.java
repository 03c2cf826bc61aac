package app.gun;

/**
 * Key a fired wave is tagged with when the scorer that planned it gave none.
 */
final class FallbackStrategy {

    private FallbackStrategy() {
    }
}
