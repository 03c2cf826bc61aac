package app.gun;

public interface DependencyInjector extends Injector {

    /**
     * Hands the target, when it is a listener support, every part registered before or after it,
     * without registering the target as a part. Returns the target.
     */
    Object inject(Object target);
}
