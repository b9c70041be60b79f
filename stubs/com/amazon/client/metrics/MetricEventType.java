// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** How the metrics service treats the events of a metric event. */
public enum MetricEventType {
    AGGREGATING
}
