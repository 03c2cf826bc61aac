/*
 * Memoises the creator in a map keyed by the ordered pair, so repeated apply calls with the same
 * pair return the same object. Each object the creator makes must be a PairResettable, or the
 * casts fail.
 */
package app.gun;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-pair-of-slots PairResettables: each is reset when made and at every round start.
 */
public final class PairFactory implements PairFunction, RoundAdapter {

    private final PairFunction creator;
    private final Map<Long, Object> values = new HashMap<>();

    private PairFactory(PairFunction creator) {
        this.creator = creator;
    }

    public static PairFunction create(Injector injector, PairFunction creator) {
        return injector.register(new PairFactory(creator));
    }

    @Override
    public final Object apply(int x, int y) {
        // Packs the pair into one long, with x in the high 32 bits and y in the low. Masking y
        // stops a negative y from setting the high bits: x 1 and y -1 give 0x1FFFFFFFF.
        return values.computeIfAbsent(((long) x << 32) | (y & 0xFFFFFFFFL), key -> {
            PairResettable value = (PairResettable) creator.apply(x, y);
            value.reset();
            return value;
        });
    }

    @Override
    public final void onRoundStart() {
        // Objects made in earlier rounds are reset in place, not replaced.
        for (Object value : values.values()) {
            ((PairResettable) value).reset();
        }
    }
}
