// Stand-in for the Ceviche analytics library: the properties of one analytics event.
package com.amazon.ceviche;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventProps {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public EventProps put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, long value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, boolean value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps putStrings(String key, List<String> values) {
        mValues.put(key, values == null ? null : new ArrayList<>(values));
        return this;
    }

    public EventProps putStringMap(String key, Map<String, String> values) {
        mValues.put(key, values == null ? null : new HashMap<>(values));
        return this;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
