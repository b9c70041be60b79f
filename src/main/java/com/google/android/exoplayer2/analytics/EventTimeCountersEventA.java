/*
 * Captures an event time and a DecoderCounters object so every listener in a ListenerSet receives
 * the same pair through AnalyticsCollector.notifyEventTimeCountersA.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeCountersEventA implements ListenerSet.Event {
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime time;

    public EventTimeCountersEventA(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.time = eventTime;
        // The counters reference is stored as given, with no null check, and the same object goes
        // to every listener this event reaches.
        this.counters = decoderCounters;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeCountersA(this.time, this.counters, (AnalyticsListener) obj);
    }
}
