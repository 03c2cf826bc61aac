package app.gun;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * apply gives the value cached for a key, made on first use.
 */
public interface Cache<K, V> extends Function<K, V> {
    /** The cached entries, in the backing map's order. */
    Set<Map.Entry<K, V>> entries();
}
