/*
 * Captures an event time and an int so a ListenerSet can pass them to each listener through
 * AnalyticsCollector.notifyEventTimeIntC.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeIntEventC implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeIntEventC(AnalyticsListener.EventTime eventTime, int i) {
        this.time = eventTime;
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The object is cast to AnalyticsListener, and any other type throws ClassCastException.
        AnalyticsCollector.notifyEventTimeIntC(this.time, this.index, (AnalyticsListener) obj);
    }
}
