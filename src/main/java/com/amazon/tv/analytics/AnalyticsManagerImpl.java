package com.amazon.tv.analytics;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;

import java.util.List;
import java.util.Map;

/**
 * Converts Props to EventProps and passes them to Ceviche on the calling thread.
 */
public class AnalyticsManagerImpl implements AnalyticsManager {
    private final Ceviche mMetrics;

    AnalyticsManagerImpl(Ceviche metrics) {
        this.mMetrics = metrics;
    }

    /**
     * Copies each typed map of Props into the matching typed put. If a key appears in more than
     * one map, loop order decides which put runs last.
     */
    private EventProps createEventProps(Props props) {
        EventProps newProps = createEventProps();
        for (Map.Entry<String, Boolean> entry : props.getBooleanMap().entrySet()) {
            newProps.put((String) entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
        }
        for (Map.Entry<String, Integer> entry2 : props.getIntegerMap().entrySet()) {
            newProps.put((String) entry2.getKey(), ((Integer) entry2.getValue()).intValue());
        }
        for (Map.Entry<String, Long> entry3 : props.getLongMap().entrySet()) {
            newProps.put((String) entry3.getKey(), ((Long) entry3.getValue()).longValue());
        }
        for (Map.Entry<String, String> entry4 : props.getStringMap().entrySet()) {
            newProps.put((String) entry4.getKey(), (String) entry4.getValue());
        }
        for (Map.Entry<String, List<String>> entry5 : props.getStringListMap().entrySet()) {
            newProps.putStrings((String) entry5.getKey(), (List) entry5.getValue());
        }
        for (Map.Entry<String, Map<String, String>> entry6 : props.getStringMapMap().entrySet()) {
            newProps.putStringMap((String) entry6.getKey(), (Map) entry6.getValue());
        }
        return newProps;
    }

    /**
     * Package-visible so a subclass can supply its own EventProps instance.
     */
    EventProps createEventProps() {
        return new EventProps();
    }

    public void track(String eventType, Props props) {
        this.mMetrics.track(eventType, createEventProps(props));
    }
}
