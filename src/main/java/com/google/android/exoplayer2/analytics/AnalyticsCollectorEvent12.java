/*
 * Carries an event time and a DecoderCounters object, delivering both to each listener through a
 * static AnalyticsCollector method when ListenerSet calls invoke.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent12 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final DecoderCounters counters;

  public AnalyticsCollectorEvent12(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
    this.eventTime = eventTime;
    this.counters = decoderCounters;
  }

  @Override
  public final void invoke(Object listener) {
    // The counters reference is passed as stored, so a listener sees any later change made to that
    // same object.
    AnalyticsCollector.$r8$lambda$HPj9qTuiG2Yxk6iOF8cldXIHAw0(this.eventTime, this.counters, (AnalyticsListener) listener);
  }
}
