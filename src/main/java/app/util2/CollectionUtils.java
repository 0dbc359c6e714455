/*
 * Static helpers for building, joining, filtering, mapping and searching collections through small
 * callback interfaces. Function extends RxJava's Func1, so map and toKeyedMap invoke it through
 * call. concatLists, join, joinArray and isEmpty treat a null collection as empty, while filter,
 * map, toKeyedMap and find iterate their argument directly.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Func1;

public class CollectionUtils {

    /**
     * Single-method test callback used by filter and find.
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    public interface Function<T, U> extends Func1<T, U> {}

    /**
     * A null list counts as empty; the result is always a new ArrayList, so neither input is
     * changed.
     */
    public static <T> List<T> concatLists(List<T> a, List<T> b) {
        List<T> listA = a == null ? Collections.<T>emptyList() : a;
        List<T> listB = b == null ? Collections.<T>emptyList() : b;

        List<T> result = new ArrayList<>(listA.size() + listB.size());
        result.addAll(listA);
        result.addAll(listB);
        return result;
    }

    /**
     * The delimiter goes only between elements, e.g. [1, 2, 3] with ", " gives "1, 2, 3"; a null
     * element is appended as "null", and null or empty input gives "".
     */
    public static <T> String join(Collection<T> items, String delimiter) {
        StringBuilder builder = new StringBuilder();
        if (items == null) {
            return builder.toString();
        }

        Iterator<T> iterator = items.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(delimiter);
            }
        }

        return builder.toString();
    }

    /**
     * Produces the same output as join, but for arrays: the first element, then a delimiter before
     * each later one, so a one-element array has no delimiter.
     */
    public static <T> String joinArray(T[] items, String delimiter) {
        StringBuilder builder = new StringBuilder();
        if (items == null || items.length == 0) {
            return builder.toString();
        }

        builder.append(items[0]);
        for (int i = 1; i < items.length; i++) {
            builder.append(delimiter);
            builder.append(items[i]);
        }

        return builder.toString();
    }

    /**
     * Matching items keep their iteration order in a new LinkedList.
     */
    public static <T> List<T> filter(Collection<T> list, Predicate<T> predicate) {
        List<T> result = new LinkedList<>();
        for (T item: list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T, U> List<U> map(Collection<T> items, Function<T, U> transform) {
        List<U> list = new ArrayList<>(items.size());
        for (T item: items) {
            list.add(transform.call(item));
        }
        return list;
    }

    /**
     * Items with the same key overwrite earlier ones, so the last item with a given key is kept.
     */
    public static <T, U> Map<U, T> toKeyedMap(Collection<T> items, Function<T, U> getKey) {
        Map<U, T> map = new HashMap<>(items.size());
        for (T item: items) {
            map.put(getKey.call(item), item);
        }
        return map;
    }

    /**
     * Returns the first match in iteration order, or null when none matches; a matching null
     * element looks the same as no match.
     */
    public static <T> T find(Collection<T> items, Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public static <T> boolean isEmpty(Collection<T> items) {
        return items == null || items.isEmpty();
    }

    /**
     * Returns a new, growable ArrayList holding the arguments in order.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> listOf(T... items) {
        List<T> result = new ArrayList<>();
        Collections.addAll(result, items);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Set<T> setOf(T... items) {
        Set<T> result = new HashSet<>();
        Collections.addAll(result, items);
        return result;
    }
}
