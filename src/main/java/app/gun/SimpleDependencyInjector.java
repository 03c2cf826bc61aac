/*
 * Wires parts into the given bindings: inject binds listener supports, and register also adds the
 * part and hands it back.
 */
package app.gun;

public final class SimpleDependencyInjector implements DependencyInjector {

    private final InjectorBindings bindings;

    public SimpleDependencyInjector(InjectorBindings bindings) {
        this.bindings = bindings;
    }

    @Override
    public final Object inject(Object target) {
        // Objects that are not ListenerSupport pass through unchanged.
        if (target instanceof ListenerSupport) {
            bindings.bind((ListenerSupport) target);
        }
        return target;
    }

    @Override
    public final <T> T register(T part) {
        inject(part);
        bindings.add(part);
        return part;
    }
}
