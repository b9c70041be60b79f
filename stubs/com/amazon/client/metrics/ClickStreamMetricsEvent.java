// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/**
 * A clickstream metric event; recorded for a customer once a customer id is set.
 */
public class ClickStreamMetricsEvent extends MetricEvent {
    private String nonAnonymousCustomerId;

    public ClickStreamMetricsEvent(String program, String source, MetricEventType type) {
        super(program, source, type);
    }

    public void setNonAnonymousCustomerId(String customerId) {
        this.nonAnonymousCustomerId = customerId;
    }

    public String getNonAnonymousCustomerId() {
        return nonAnonymousCustomerId;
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
