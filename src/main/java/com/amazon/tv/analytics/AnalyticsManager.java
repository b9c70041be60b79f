/*
 * Receives an event type and its props for recording.
 */
package com.amazon.tv.analytics;

public interface AnalyticsManager {
    void track(String eventType, Props props);
}
