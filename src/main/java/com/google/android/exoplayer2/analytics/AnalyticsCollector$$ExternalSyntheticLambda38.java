/*
 * A ListenerSet.Event that keeps an event time and a MediaLoadData and hands both, plus the
 * invoked listener, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda38 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ MediaLoadData f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda38(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // The fields hold the same types as Lambda43, but this call targets a different static
        // method of AnalyticsCollector.
        AnalyticsCollector.$r8$lambda$ZW2yoPfUg65RfB_pSna0ssOEAHI(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
