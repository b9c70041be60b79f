/*
 * A stateless callback that a ListenerSet runs as its iteration-finished event, forwarding the
 * listener and its flags to AnalyticsCollector.notifyEventsFinished.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.MutableFlags;

public final class EventsFinishedEvent implements ListenerSet.IterationFinishedEvent {
    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, MutableFlags mutableFlags) {
        // Downcasting MutableFlags to AnalyticsListener.Events throws ClassCastException unless
        // the flags object passed in is an Events instance.
        AnalyticsCollector.notifyEventsFinished((AnalyticsListener) obj, (AnalyticsListener.Events) mutableFlags);
    }
}
