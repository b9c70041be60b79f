/*
 * Holds an event time with the LoadEventInfo and MediaLoadData of one load. When ListenerSet
 * invokes it per listener, it forwards all three plus the cast listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent11 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final LoadEventInfo info;
  public final MediaLoadData data;

  public AnalyticsCollectorEvent11(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    this.eventTime = eventTime;
    this.info = loadEventInfo;
    this.data = mediaLoadData;
  }

  @Override
  public final void invoke(Object listener) {
    // Argument order matters: the event time, the info and then the data precede the listener in
    // the call.
    AnalyticsCollector.$r8$lambda$ZqNSaCVUBmM5ukYrcRixa2k1mGg(this.eventTime, this.info, this.data, (AnalyticsListener) listener);
  }
}
