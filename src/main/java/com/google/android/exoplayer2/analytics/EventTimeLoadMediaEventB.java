/*
 * Bundles an event time, a LoadEventInfo and a MediaLoadData, and forwards them with the cast
 * listener to AnalyticsCollector.notifyEventTimeLoadMediaB whenever a ListenerSet invokes it.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EventTimeLoadMediaEventB implements ListenerSet.Event {
    public final MediaLoadData data;
    public final LoadEventInfo info;
    public final AnalyticsListener.EventTime time;

    public EventTimeLoadMediaEventB(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.time = eventTime;
        this.info = loadEventInfo;
        // References are kept as given, without copies or null checks, so every listener receives
        // the same objects.
        this.data = mediaLoadData;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsCollector.notifyEventTimeLoadMediaB(this.time, this.info, this.data, (AnalyticsListener) obj);
    }
}
