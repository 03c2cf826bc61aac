/*
 * Holds per-slot objects made on first use, each of which must be Resettable. Each is reset when
 * made and again at every round start. The static create methods register the factory with the
 * registry so that it receives those round-start calls.
 */
package app.gun;

import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Per-slot Resettables: each is reset when made and at every round start.
 */
public final class ArrayFactory extends IndexedFactory implements RoundAdapter {

    private ArrayFactory(IntFunction creator) {
        super(creator);
    }

    public static ArrayFactory create(ComponentRegistry registry, IntFunction creator) {
        return registry.register(new ArrayFactory(creator));
    }

    public static ArrayFactory create(ComponentRegistry registry, Supplier creator) {
        return create(registry, index -> creator.get());
    }

    @Override
    final Object make(int index) {
        // The creator must return a Resettable, or this cast throws.
        Resettable value = (Resettable) super.make(index);
        value.reset();
        return value;
    }

    public final Object get(int index) {
        return apply(index);
    }

    @Override
    public final void onRoundStart() {
        // Resets only the values that values() yields, so a slot made later is reset by make
        // instead.
        for (Object value : values()) {
            ((Resettable) value).reset();
        }
    }
}
