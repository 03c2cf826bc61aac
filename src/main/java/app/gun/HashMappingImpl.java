/*
 * Backs the int-keyed map with a java.util.HashMap holding boxed Integer keys; entries walks it
 * with a cursor that fetches each entry one step ahead.
 */
package app.gun;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.IntFunction;

public final class HashMappingImpl implements HashMapping
{
    private final HashMap map;

    public HashMappingImpl()
    {
        this.map = new HashMap();
    }

    public HashMappingImpl(int capacity)
    {
        // Twice the expected count keeps the table under the 0.75 load factor. Example: capacity 5
        // asks for 10. A capacity of zero or below becomes 1.
        this.map = new HashMap(Math.max(1, capacity * 2));
    }

    @Override
    public final Object get(int key)
    {
        return map.get(key);
    }

    @Override
    public final void put(int key, Object value)
    {
        map.put(key, value);
    }

    @Override
    public final Object remove(int key)
    {
        return map.remove(key);
    }

    @Override
    public final int size()
    {
        return map.size();
    }

    @Override
    public final Object computeIfAbsent(int key, IntFunction factory)
    {
        // The lambda ignores the boxed key and passes the primitive one; a null from the factory
        // stores nothing.
        return map.computeIfAbsent(key, k -> factory.apply(key));
    }

    @Override
    public final IntMapIterator entries()
    {
        final Iterator<Map.Entry> iterator = map.entrySet().iterator();
        return new IntMapIterator()
        {
            // Fetching the first entry here lets hasNext just test for null; key on an exhausted
            // cursor throws.
            private Map.Entry entry = iterator.hasNext() ? iterator.next() : null;

            @Override
            public boolean hasNext()
            {
                return entry != null;
            }

            @Override
            public int key()
            {
                return (Integer) entry.getKey();
            }

            @Override
            public Object value()
            {
                return entry.getValue();
            }

            @Override
            public void advance()
            {
                entry = iterator.hasNext() ? iterator.next() : null;
            }
        };
    }
}
