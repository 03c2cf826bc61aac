/*
 * A Cache backed by a map the caller supplies, which fills in missing entries from the factory
 * through computeIfAbsent.
 */
package app.gun;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class CacheImpl<K, V> implements Cache<K, V> {
    private final Map<K, V> map;
    private final Function<? super K, ? extends V> factory;

    public CacheImpl(Map<K, V> map, Function<? super K, ? extends V> factory) {
        this.map = map;
        this.factory = factory;
    }

    @Override
    public final V apply(K key) {
        // If the factory returns null, nothing is stored, so the factory runs again on the next
        // lookup.
        return map.computeIfAbsent(key, factory);
    }

    @Override
    public final Set<Map.Entry<K, V>> entries() {
        return map.entrySet();
    }
}
