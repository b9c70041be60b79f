// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** Priority a metric event is recorded with. */
public enum Priority {
    NORMAL,
    HIGH,
    CRITICAL,
    RESERVED_FOR_NON_ANONYMOUS_METRICS
}
