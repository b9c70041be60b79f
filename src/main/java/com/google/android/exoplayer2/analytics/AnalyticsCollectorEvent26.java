/*
 * Stores an event time and an ExoPlaybackException, then forwards them with each cast listener to
 * a static AnalyticsCollector method when invoked.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent26 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final ExoPlaybackException error;

  public AnalyticsCollectorEvent26(AnalyticsListener.EventTime eventTime, ExoPlaybackException exoPlaybackException) {
    this.eventTime = eventTime;
    this.error = exoPlaybackException;
  }

  @Override
  public final void invoke(Object listener) {
    // The exception is passed as data and is not thrown by this class.
    AnalyticsCollector.$r8$lambda$E26JkCa79c57FriZ_pIWfsogcj8(this.eventTime, this.error, (AnalyticsListener) listener);
  }
}
