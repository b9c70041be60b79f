// Stand-in for the device's performance-stats event (com.amazon.perfstats, not served by any registry):
// a bag of named string properties that goes with a recorded action.
package com.amazon.perfstats;

import java.util.EnumMap;
import java.util.Map;

public class PerfEvent {
    public enum EventStringProp { TAB_NAME, WIDGET_NAME }

    private final Map<EventStringProp, String> mStrings = new EnumMap<>(EventStringProp.class);

    public PerfEvent putString(EventStringProp prop, String value) {
        mStrings.put(prop, value);
        return this;
    }

    @Override
    public String toString() {
        return mStrings.toString();
    }
}
