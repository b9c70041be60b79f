// Stand-in for the device metrics client library (com.amazon.client.metrics), which no registry serves.
package com.amazon.client.metrics;

/** Thrown when a data point cannot be added to a metric event. */
public class MetricsException extends Exception {
    public MetricsException(String message) {
        super(message);
    }
}
