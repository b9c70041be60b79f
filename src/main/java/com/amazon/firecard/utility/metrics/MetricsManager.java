package com.amazon.firecard.utility.metrics;

/**
 * Manages the reporting of metrics to DCM.
 */
public interface MetricsManager {

    /**
     * Report a single occurrence of type COUNTER for the given component and name
     * @param component - event component
     * @param name - event name
     */
    void report(String component, String name);

    /**
     * Report a time-based metric for the specific component, name, and time
     * @param component - event component
     * @param name - event name
     * @param duration - action duration
     */
    void report(String component, String name, long duration);
}
