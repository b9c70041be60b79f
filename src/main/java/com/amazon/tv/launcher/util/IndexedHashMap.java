package com.amazon.tv.launcher.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.RandomAccess;

/**
 * ArrayList that finds indexes faster than iterating through the entire list, using a hashmap of item to
 * index
 */
public class IndexedHashMap extends ArrayList implements RandomAccess {

    /**
     * Maps each item to its index. It goes stale after the list is modified, so call
     * refreshIndexMap after any change.
     */
    private final HashMap mIndexMap = new HashMap();

    public IndexedHashMap(Collection collection) {
        super(collection);
        refreshIndexMap();
    }

    @Override
    public int indexOf(Object obj) {
        Integer index = (Integer) mIndexMap.get(obj);
        // Items absent from the map give -1, like ArrayList.indexOf.
        return index != null ? index : -1;
    }

    public void refreshIndexMap() {
        mIndexMap.clear();
        // Walking backwards lets lower indices overwrite higher ones, so duplicates map to their
        // first position; [a, b, a] maps a to 0.
        for (int i = size() - 1; i >= 0; i--) {
            mIndexMap.put(get(i), Integer.valueOf(i));
        }
    }
}
