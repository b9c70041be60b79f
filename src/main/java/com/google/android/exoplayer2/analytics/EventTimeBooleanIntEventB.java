/*
 * Keeps an event time, a boolean and an int, and on each invoke forwards all three with the cast
 * listener to AnalyticsCollector.notifyEventTimeBooleanIntB.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeBooleanIntEventB implements ListenerSet.Event {
    public final boolean flag;
    public final int index;
    public final AnalyticsListener.EventTime time;

    public EventTimeBooleanIntEventB(AnalyticsListener.EventTime eventTime, boolean z, int i) {
        this.time = eventTime;
        this.flag = z;
        // The fields are final and set only here, so every listener this one event reaches sees
        // identical values.
        this.index = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeBooleanIntB(this.time, this.flag, this.index, (AnalyticsListener) obj);
    }
}
