/*
 * Captures an event time and an android.view.Surface and hands both to each listener via a static
 * AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import android.view.Surface;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent19 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final Surface surface;

  public AnalyticsCollectorEvent19(AnalyticsListener.EventTime eventTime, Surface surface) {
    this.eventTime = eventTime;
    this.surface = surface;
  }

  @Override
  public final void invoke(Object listener) {
    // The Surface reference is forwarded as stored, so every listener gets the same object.
    AnalyticsCollector.$r8$lambda$krvt3lkrQvlJuhvEKJbVnoUK4W4(this.eventTime, this.surface, (AnalyticsListener) listener);
  }
}
