/*
 * A ListenerSet.Event that holds an event time and two ints, then hands them, with the listener
 * passed to invoke, to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda3 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ int f$1;
    public final /* synthetic */ int f$2;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda3(AnalyticsListener.EventTime eventTime, int i, int i2) {
        this.f$0 = eventTime;
        this.f$1 = i;
        this.f$2 = i2;
    }

    @Override
    public final void invoke(Object obj) {
        // The fields are final, so every invoke passes the same captured values; an argument that
        // is not an AnalyticsListener fails the cast.
        AnalyticsCollector.$r8$lambda$CdfiRn8W9mDphyQliuTNmLK0ya0(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
