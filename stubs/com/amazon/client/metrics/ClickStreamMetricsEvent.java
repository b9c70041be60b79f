// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

import com.amazon.client.metrics.clickstream.UsageInfo;

/**
 * A clickstream metric event; recorded for a customer once a customer id is set.
 */
public class ClickStreamMetricsEvent extends MetricEvent {
    private String nonAnonymousCustomerId;
    private UsageInfo usageInfo;

    public ClickStreamMetricsEvent(String program, String source, MetricEventType type) {
        super(program, source, type);
    }

    public void setUsageInfo(UsageInfo usageInfo) {
        this.usageInfo = usageInfo;
    }

    public void setNonAnonymousCustomerId(String customerId) {
        this.nonAnonymousCustomerId = customerId;
    }

    @Override
    public String toString() {
        return super.toString() + " usage=" + usageInfo + (nonAnonymousCustomerId != null ? " for a customer" : "");
    }

    /**
     * @throws IllegalStateException if the event names no program or source.
     */
    public void validateMetricEvent() {
        if (getProgram() == null || getProgram().isEmpty() || getSource() == null || getSource().isEmpty()) {
            throw new IllegalStateException("Clickstream event needs a program and a source");
        }
    }
}
