package app.gun;

import java.util.function.Supplier;

/**
 * PairFactory for objects made without their slots.
 */
public final class PairSlots {

    private PairSlots() {
    }

    public static PairFunction create(Injector injector, Supplier creator) {
        return PairFactory.create(injector, (x, y) -> creator.get());
    }
}
