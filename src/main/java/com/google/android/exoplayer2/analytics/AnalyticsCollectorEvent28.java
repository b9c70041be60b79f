/*
 * Holds an event time with a load's LoadEventInfo and MediaLoadData. ListenerSet invokes it per
 * listener, and each call forwards these values with the listener cast to AnalyticsListener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent28 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final LoadEventInfo info;
  public final MediaLoadData data;

  public AnalyticsCollectorEvent28(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    this.eventTime = eventTime;
    this.info = loadEventInfo;
    this.data = mediaLoadData;
  }

  @Override
  public final void invoke(Object listener) {
    // The order is event time, info, data, then listener; a listener of another type makes the
    // cast throw.
    AnalyticsCollector.$r8$lambda$ajlerUgzJHM6zGh3l1UMWqRAnL0(this.eventTime, this.info, this.data, (AnalyticsListener) listener);
  }
}
