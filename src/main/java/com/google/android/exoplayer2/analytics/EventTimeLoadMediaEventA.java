/*
 * Packs an event time, a LoadEventInfo and a MediaLoadData so a ListenerSet can deliver them to
 * each listener through AnalyticsCollector.notifyEventTimeLoadMediaA.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeLoadMediaEventA implements ListenerSet.Event {
    public final MediaLoadData data;
    public final LoadEventInfo info;
    public final AnalyticsListener.EventTime time;

    public EventTimeLoadMediaEventA(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.time = eventTime;
        this.info = loadEventInfo;
        // The three fields are assigned once and never changed, which lets the same instance serve
        // every listener in the set.
        this.data = mediaLoadData;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeLoadMediaA(this.time, this.info, this.data, (AnalyticsListener) obj);
    }
}
