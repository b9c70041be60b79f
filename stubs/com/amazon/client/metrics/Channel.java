// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** Channel a metric event is recorded on. */
public enum Channel {
    ANONYMOUS,
    NON_ANONYMOUS
}
