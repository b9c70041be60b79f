/*
 * A ListenerSet.Event that captures an event time, a MediaItem and an int, and forwards them with
 * each invoked listener to a static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda30 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ MediaItem f$1;
    public final /* synthetic */ int f$2;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda30(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int i) {
        this.f$0 = eventTime;
        this.f$1 = mediaItem;
        this.f$2 = i;
    }

    @Override
    public final void invoke(Object obj) {
        // The argument is cast to AnalyticsListener first, so any other type throws
        // ClassCastException before the static method runs.
        AnalyticsCollector.$r8$lambda$DGKi9OUzTZtRXnRKtCVi5vrQrEQ(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
