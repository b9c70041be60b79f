/*
 * Stores an event time and an int and, for each listener a ListenerSet supplies, forwards them to
 * AnalyticsCollector.notifyEventTimeIntB.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeIntEventB implements ListenerSet.Event {
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeIntEventB(AnalyticsListener.EventTime eventTime, int i) {
        this.time = eventTime;
        // Both fields are final, so repeated invokes across listeners always pass the same int.
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeIntB(this.time, this.index, (AnalyticsListener) obj);
    }
}
