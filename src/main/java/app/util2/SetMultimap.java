/*
 * Maps each key to a HashSet of values, creating the set on the first put, so a duplicate value
 * under one key is stored once. getMap exposes the live backing map, and size counts values across
 * all sets.
 */
package app.util2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SetMultimap<K, V>
{
    Map<K, Set<V>> map;

    public SetMultimap()
    {
        map = new HashMap<>();
    }

    private Set<V> getOrCreateSet(K key)
    {
        Set<V> set = map.get(key);

        if (set == null)
        {
            set = new HashSet<>();

            map.put(key, set);
        }

        return set;
    }

    public Map<K, Set<V>> getMap()
    {
        return map;
    }

    /**
     * Store a value under the given key
     */
    public void put(K key, V value)
    {
        getOrCreateSet(key).add(value);
    }

    public int size()
    {
        int n = 0;

        for (Set<V> set : map.values())
        {
            // Counts values rather than keys; for example, {a:{1,2}, b:{1}} gives 3.
            n += set.size();
        }

        return n;
    }
}
