/*
 * Unboxes a List<Long> into a long[] in the same order; a null or empty list gives a zero-length
 * array, and [3, 7] gives {3, 7}.
 */
package com.amazon.tv.devicecontrol.api.utils;

import java.util.List;

public class ListUtils {
    private ListUtils() {
    }

    public static long[] toPrimitiveArray(List<Long> list) {
        if (list == null || list.isEmpty()) {
            return new long[0];
        }

        long[] returnedArray = new long[list.size()];
        for (int i = 0; i < list.size(); i++) {
            returnedArray[i] = list.get(i);
        }

        return returnedArray;
    }
}
