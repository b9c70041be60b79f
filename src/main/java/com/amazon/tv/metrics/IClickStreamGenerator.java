package com.amazon.tv.metrics;

import com.amazon.client.metrics.ClickStreamMetricsEvent;

/**
 * Builds the clickstream event of a page, which the hosting activity records either when its
 * primary data has loaded or when asked.
 */
public interface IClickStreamGenerator {

    /**
     * When the event is recorded.
     */
    enum ReportMode {
        ON_PRIMARY_DATA_LOAD,
        ON_CREATE,
        /**
         * Only when the page asks for it.
         */
        ON_DEMAND
    }

    ReportMode getMode();

    /**
     * @return the event to record, or null for none.
     */
    ClickStreamMetricsEvent createEvent();
}
