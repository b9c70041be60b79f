/*
 * A ListenerSet.Event that stores an event time and a DecoderCounters reference and forwards both
 * with the invoked listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda34 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ DecoderCounters f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda34(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        // Only the reference is held, so the static method sees the DecoderCounters object itself
        // at the time invoke runs.
        AnalyticsCollector.$r8$lambda$9kF9ijrA1WHZg5cReKVMZinsFD8(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
