package com.amazon.tv.analytics;

import android.content.Context;
import android.util.Log;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;
import com.amazon.tv.launcher.content.Entitlement;
import com.amazon.tv.util.Utils;

/**
 * Contains analytics for comrade_intent, sent when an intent is handled by a specific comrade
 */
public class ComradeIntentAnalytics {
    /**
     * Only the application context is kept, so this object does not hold on to an activity.
     */
    private static final String TAG = Utils.safeTag(ComradeIntentAnalytics.class.getSimpleName());
    private final Context mContext;
    private final Ceviche mCeviche;

    public ComradeIntentAnalytics(Context context) {
        mContext = context.getApplicationContext();
        mCeviche = Ceviche.with(context);
    }

    EventProps createEventProps() {
        return new EventProps();
    }

    /**
     * @param type               type of the comrade
     * @param pkg                package name.
     * @param partnerId          Partner ID.
     * @param entitlementNeeded  Entitlement needed if one is required for this comrade, or null if none.
     * @param wasEntitlementGood whether the comrade was allowed
     */
    public void trackComradeIntent(String type, String pkg, String partnerId, Entitlement entitlementNeeded, boolean wasEntitlementGood) {
        final EventProps props = createEventProps();
        props.put("comradeType", type);
        props.put("comradePackageName", pkg);
        props.put("comradePartnerId", partnerId);
        // With no required entitlement, comradeEntitlement is put as null; otherwise it is the
        // enum constant's name.
        props.put("comradeEntitlement", entitlementNeeded != null ? entitlementNeeded.name() : null);
        props.put("comradeAllowed", wasEntitlementGood);

        Log.d(TAG, "Emit a Ceviche Metric");
        // Called directly on the caller's thread, with no executor in between.
        mCeviche.track("comrade_intent", props);
    }

}
