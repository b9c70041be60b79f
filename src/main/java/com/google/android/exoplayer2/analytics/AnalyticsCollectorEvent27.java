/*
 * Captures an event time and a raw List, then forwards both with each cast listener to a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

import java.util.List;

public final class AnalyticsCollectorEvent27 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  /**
   * The List is raw and stored by reference, so element types are unchecked here and changes to
   * the list after construction are visible to listeners.
   */
  public final List list;

  public AnalyticsCollectorEvent27(AnalyticsListener.EventTime eventTime, List list) {
    this.eventTime = eventTime;
    this.list = list;
  }

  @Override
  public final void invoke(Object listener) {
    AnalyticsCollector.$r8$lambda$WQWR69UEb3i0JOO3hlLOWOqJYdE(this.eventTime, this.list, (AnalyticsListener) listener);
  }
}
