// Stand-in for the ad manager metrics library (com.amazon.admanager.metrics.events), which no registry serves.
package com.amazon.admanager.metrics.events;

import java.util.LinkedHashMap;
import java.util.Map;

/** The properties sent along with one ad event. */
public class EventProps {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public EventProps put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, long value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, int value) {
        mValues.put(key, value);
        return this;
    }

    public EventProps put(String key, boolean value) {
        mValues.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
