/*
 * Wraps an event time and an int captured at construction and replays them to each listener
 * through a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent20 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final int index;

  public AnalyticsCollectorEvent20(AnalyticsListener.EventTime eventTime, int index) {
    this.eventTime = eventTime;
    this.index = index;
  }

  @Override
  public final void invoke(Object listener) {
    // Final fields guarantee that every listener in a dispatch receives the same int.
    AnalyticsCollector.$r8$lambda$epJKxFn0K1oduBuztn4CUlzIatE(this.eventTime, this.index, (AnalyticsListener) listener);
  }
}
