/*
 * Holds an event time, a String and a long, and forwards them with the invoked listener to a
 * static AnalyticsCollector method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final /* synthetic */ class AnalyticsCollector$$ExternalSyntheticLambda47 implements ListenerSet.Event {
    public final /* synthetic */ AnalyticsListener.EventTime f$0;
    public final /* synthetic */ String f$1;
    public final /* synthetic */ long f$2;

    public /* synthetic */ AnalyticsCollector$$ExternalSyntheticLambda47(AnalyticsListener.EventTime eventTime, String str, long j) {
        this.f$0 = eventTime;
        this.f$1 = str;
        this.f$2 = j;
    }

    @Override
    public final void invoke(Object obj) {
        // The field types match Lambda32, but the target static method differs, so each class
        // routes its values to its own handler.
        AnalyticsCollector.$r8$lambda$CKKIJbOSpbrhMJR7qq36fN94ov8(this.f$0, this.f$1, this.f$2, (AnalyticsListener) obj);
    }
}
