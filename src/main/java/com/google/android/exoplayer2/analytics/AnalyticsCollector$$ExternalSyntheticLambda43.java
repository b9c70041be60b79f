/*
 * A ListenerSet.Event carrying an event time and a MediaLoadData, forwarded together with the
 * invoked listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda43 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ MediaLoadData f$1;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda43(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.f$0 = eventTime;
        this.f$1 = mediaLoadData;
    }

    @Override
    public final void invoke(Object obj) {
        // Same captured types as Lambda38 but a different static target, so swapping the two
        // classes would route the values elsewhere.
        AnalyticsCollector.$r8$lambda$6Pp9AfM6zqTdtgLSNHN6gdiqT5w(this.f$0, this.f$1, (AnalyticsListener) obj);
    }
}
