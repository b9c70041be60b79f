/*
 * Checked exception for metrics failures; each constructor passes its message and cause straight
 * to Exception.
 */
package com.amazon.client.metrics.common;

public class MetricsException
        extends Exception {
    /**
     * A fixed value keeps serialized instances compatible as long as it stays unchanged.
     */
    private static final long serialVersionUID = -1411806957109054819L;

    public MetricsException() {
        super();
    }

    public MetricsException(final String message) {
        super(message);
    }

    public MetricsException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public MetricsException(final Throwable cause) {
        super(cause);
    }
}
