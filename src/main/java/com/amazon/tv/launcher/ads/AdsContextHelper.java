/*
 * Reads the advertising identifier and the limit-ad-tracking flag from secure system settings,
 * each through the given context's content resolver.
 */
package com.amazon.tv.launcher.ads;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.util.Utils;

public class AdsContextHelper {
    private static final String TAG = Utils.safeTag(AdsContextHelper.class.getSimpleName());

    public String getAdvertisingID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public boolean getLimitAdTracking(Context context) {
        int limitAdTracking;
        boolean result = false;
        try {
            limitAdTracking = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking");
        } catch (Settings.SettingNotFoundException e) {
            Log.w(TAG, "Advertising-Id feature is not supported on this device");
            limitAdTracking = 0;
        }
        if (limitAdTracking == 1) {
            result = true;
        }
        return result;
    }
}
