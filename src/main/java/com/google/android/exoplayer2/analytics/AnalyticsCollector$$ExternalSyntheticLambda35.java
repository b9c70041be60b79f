/*
 * Bundles an event time with a LoadEventInfo and a MediaLoadData, and on invoke passes all three
 * plus the listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda35 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ LoadEventInfo f$1;
    public final /* synthetic */ MediaLoadData f$2;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda35(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = loadEventInfo;
        this.f$2 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // The three captured values come first in field order and the listener comes last; a
        // non-AnalyticsListener argument throws ClassCastException at the cast.
        AnalyticsCollector.$r8$lambda$LCUClj88hG_1RJ03wPFhEhogQu4(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
