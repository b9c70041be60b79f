/*
 * Compares and hashes maps whose values may be arrays, looking inside arrays by content through
 * Objects.deepEquals and Arrays.deepHashCode. Two maps holding different array instances with
 * equal elements therefore compare equal and hash alike.
 */
package com.amazon.firecard.template.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * Equality and hash codes of maps whose values may be arrays, compared by content.
 */
public final class Maps {

    private Maps() {
        throw new AssertionError("No Maps instances");
    }

    public static boolean deepEquals(Map<?, ?> first, Map<?, ?> second) {
        if (first == second) {
            return true;
        }
        if (first == null || second == null || first.size() != second.size()) {
            return false;
        }
        for (Map.Entry<?, ?> entry : first.entrySet()) {
            // containsKey is checked first so that a key missing from second is not mistaken for a
            // key mapped to null.
            if (!second.containsKey(entry.getKey())
                    || !Objects.deepEquals(entry.getValue(), second.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    public static int hashCode(Map<?, ?> map) {
        if (map == null) {
            return 0;
        }
        int result = 0;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // Wrapping the value in a one-element array lets deepHashCode hash an array value by
            // content. Summing the entries makes the result independent of iteration order.
            result += Objects.hashCode(entry.getKey()) ^ Arrays.deepHashCode(new Object[] {entry.getValue()});
        }
        return result;
    }
}
