/*
 * Carries only an event time, forwarding it with each cast listener to a static AnalyticsCollector
 * method when ListenerSet calls invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent21 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;

  public AnalyticsCollectorEvent21(AnalyticsListener.EventTime eventTime) {
    this.eventTime = eventTime;
  }

  @Override
  public final void invoke(Object listener) {
    // The cast to AnalyticsListener throws if the listener has another type.
    AnalyticsCollector.$r8$lambda$QrTY8VUfiTzn54Ykqtu8lv5IAwI(this.eventTime, (AnalyticsListener) listener);
  }
}
