/*
 * Converts the launcher's Props into Ceviche EventProps and sends the event to Ceviche. The work
 * happens on the calling thread inside track.
 */
package com.amazon.tv.analytics;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;

import java.util.List;
import java.util.Map;

public class AnalyticsManagerImpl implements AnalyticsManager {
    private final Ceviche mMetrics;

    AnalyticsManagerImpl(Ceviche metrics) {
        this.mMetrics = metrics;
    }

    /**
     * Copies the six typed maps one after another: booleans, integers, longs, strings, string
     * lists, then string maps. A null boxed value in the first three maps throws
     * NullPointerException when it is unboxed.
     */
    private EventProps createEventProps(Props props) {
        EventProps newProps = createEventProps();
        for (Map.Entry<String, Boolean> entry : props.getBooleanMap().entrySet()) {
            newProps.put(entry.getKey(), entry.getValue().booleanValue());
        }
        for (Map.Entry<String, Integer> entry : props.getIntegerMap().entrySet()) {
            newProps.put(entry.getKey(), entry.getValue().intValue());
        }
        for (Map.Entry<String, Long> entry : props.getLongMap().entrySet()) {
            newProps.put(entry.getKey(), entry.getValue().longValue());
        }
        for (Map.Entry<String, String> entry : props.getStringMap().entrySet()) {
            newProps.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<String>> entry : props.getStringListMap().entrySet()) {
            newProps.putStrings(entry.getKey(), (List) entry.getValue());
        }
        for (Map.Entry<String, Map<String, String>> entry : props.getStringMapMap().entrySet()) {
            newProps.putStringMap(entry.getKey(), (Map) entry.getValue());
        }
        return newProps;
    }

    /**
     * Not private, so a subclass can supply a different EventProps instance to fill.
     */
    EventProps createEventProps() {
        return new EventProps();
    }

    public void track(String eventType, Props props) {
        this.mMetrics.track(eventType, createEventProps(props));
    }
}
