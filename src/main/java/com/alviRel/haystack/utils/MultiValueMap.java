/*
 * Maps each key to a HashSet, so a repeated value under the same key is stored once; size counts
 * the values across all keys.
 */
package com.alviRel.haystack.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/*
 * Implementation of a generic MultiValueMap
 */
public class MultiValueMap<K,V> {
	Map<K, Set<V>> map = new HashMap<K, Set<V>>();

	private Set<V> getOrCreateSet(K key) {
		Set<V> set = map.get(key);
		if (set == null) {
			set = new HashSet<V>();
			map.put(key, set);
		}
		return set;
	}

	public void put(K key, V value) {
		getOrCreateSet(key).add(value);
	}

	public int size() {
		int result = 0;
		for (Set<V> values : map.values()) {
			result += values.size();
		}
		return result;
	}

	public Map<K, Set<V>> getMap() {
		// Returns the live internal map, so changes made through it affect this object.
		return map;
	}
}
