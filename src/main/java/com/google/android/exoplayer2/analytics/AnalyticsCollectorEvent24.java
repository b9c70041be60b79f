/*
 * Captures a load's LoadEventInfo and MediaLoadData together with an IOException and a boolean,
 * plus the event time. On each invoke from ListenerSet, all five values and the cast listener go
 * to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import java.io.IOException;

public final class AnalyticsCollectorEvent24 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final LoadEventInfo info;
  public final MediaLoadData data;
  /**
   * Stored as given; the exception object is handed to every listener, not thrown here.
   */
  public final IOException exception;
  public final boolean flag;

  public AnalyticsCollectorEvent24(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData, IOException exception, boolean flag) {
    this.eventTime = eventTime;
    this.info = loadEventInfo;
    this.data = mediaLoadData;
    this.exception = exception;
    this.flag = flag;
  }

  @Override
  public final void invoke(Object listener) {
    // Parameters are passed in constructor order, with the listener last; the same exception
    // instance reaches each listener.
    AnalyticsCollector.$r8$lambda$XR1QeB1fqIaAC1Cusp6qo6MRggg(this.eventTime, this.info, this.data, this.exception,
        this.flag, (AnalyticsListener) listener);
  }
}
