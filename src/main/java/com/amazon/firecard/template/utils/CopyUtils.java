package com.amazon.firecard.template.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a utility class to perform deep-copy of any copyable data-structure.
 */
public final class CopyUtils {
    /**
     * Prevent instantiation
     *
     * @throws AssertionError
     *         always.
     */
    private CopyUtils() {
        throw new AssertionError("No CopyUtils instances");
    }

    /**
     * Returns a deep copy of the object, or null if the object is null.
     */
    public static <T extends Copyable> T copy(final T input) {
        return (input != null) ? (T) input.copy() : null;
    }

    /**
     * Returns a deep copy of the list of object.
     */
    public static <T extends Copyable> List<T> copyList(final List<T> list) {
        if (list != null) {
            final List<T> copy = new ArrayList<>(list.size());
            if (!list.isEmpty()) {
                for (T item : list) {
                    copy.add(copy(item));
                }
            }
            return copy;
        }
        return null;
    }

    /**
     * Returns a deep copy of the map of object.
     */
    public static <K, V extends Copyable> Map<K, V> copyMap(final Map<K, V> map) {
        if (map != null) {
            final Map<K, V> copy = new HashMap<>(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                copy.put(entry.getKey(), copy(entry.getValue()));
            }
            return copy;
        }
        return null;
    }

    /**
     * Returns a deep copy of the map holding a list of object.
     */
    public static <K, V extends Copyable> Map<K, List<V>> copyMapOfList(final Map<K, List<V>> map) {
        if (map != null) {
            final Map<K, List<V>> copy = new HashMap<>(map.size());
            for (Map.Entry<K, List<V>> entry : map.entrySet()) {
                copy.put(entry.getKey(), copyList(entry.getValue()));
            }
            return copy;
        }
        return null;
    }
}
