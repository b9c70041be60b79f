/*
 * A ListenerSet.Event holding an event time and a DecoderCounters reference, passed with the
 * invoked listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda41 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ DecoderCounters f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda41(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.f$0 = eventTime;
        this.f$1 = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        // The fields have the same types as Lambda34, but this call goes to a different static
        // method; the listener must be an AnalyticsListener.
        AnalyticsCollector.$r8$lambda$up5pNcahtHKwDDFb3Sbn6n9FHMs(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
