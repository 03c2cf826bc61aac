package app.gun;

import java.util.function.IntFunction;

/**
 * Map from int keys to objects.
 */
public interface HashMapping extends IntMap
{
    Object get(int key);

    void put(int key, Object value);

    Object remove(int key);

    int size();

    Object computeIfAbsent(int key, IntFunction factory);
}
