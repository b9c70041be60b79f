/*
 * Holds an event time, a LoadEventInfo, a MediaLoadData, an IOException and a boolean, and on each
 * invoke passes all five plus the cast listener to
 * AnalyticsCollector.notifyEventTimeLoadMediaError.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class EventTimeLoadMediaErrorEvent implements ListenerSet.Event {
    public final MediaLoadData data;
    public final IOException error;
    public final LoadEventInfo info;
    public final AnalyticsListener.EventTime time;
    public final boolean wasCanceled;

    /**
     * Arguments are stored in the same order they are later forwarded, with the boolean last, and
     * none is checked for null.
     */
    public EventTimeLoadMediaErrorEvent(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException iOException, boolean z) {
        this.time = eventTime;
        this.info = loadEventInfo;
        this.data = mediaLoadData;
        this.error = iOException;
        this.wasCanceled = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The four reference fields are shared, unchanged, by every listener this one event
        // reaches.
        AnalyticsCollector.notifyEventTimeLoadMediaError(this.time, this.info, this.data, this.error, this.wasCanceled, (AnalyticsListener) obj);
    }
}
