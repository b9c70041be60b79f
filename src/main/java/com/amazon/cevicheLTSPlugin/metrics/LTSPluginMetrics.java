/*
 * Holds shared counter groups under source "CevicheLTSPlugin"; each template takes one key, so
 * get("X") yields a metric named LTSEventsCounter_X or EventsToCevicheCounter_X.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import androidx.annotation.Keep;

@Keep
public class LTSPluginMetrics {

    public static abstract class CounterMetrics {
        public static final GroupedMetricDef LTS_EVENTS_COUNTER = new GroupedMetricDef("CevicheLTSPlugin", "LTSEventsCounter_%1$s");
        public static final GroupedMetricDef EVENTS_TO_CEVICHE_COUNTER = new GroupedMetricDef("CevicheLTSPlugin", "EventsToCevicheCounter_%1$s");
    }

}
