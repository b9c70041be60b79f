/*
 * Carries an event time, the Format involved and a DecoderReuseEvaluation. ListenerSet calls
 * invoke once per listener, and each call forwards these three values with the listener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent18 implements ListenerSet.Event {
  public final AnalyticsListener.EventTime eventTime;
  public final Format format;
  public final DecoderReuseEvaluation evaluation;

  public AnalyticsCollectorEvent18(AnalyticsListener.EventTime eventTime, Format format,
      DecoderReuseEvaluation decoderReuseEvaluation) {
    this.eventTime = eventTime;
    this.format = format;
    this.evaluation = decoderReuseEvaluation;
  }

  @Override
  public final void invoke(Object listener) {
    // Order is event time, format, evaluation, then listener; the values come from final fields,
    // so they are fixed for the object's lifetime.
    AnalyticsCollector.$r8$lambda$_sVHQi2m0aaziM9UUAn6sIN0ck0(this.eventTime, this.format, this.evaluation, (AnalyticsListener) listener);
  }
}
