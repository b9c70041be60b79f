/*
 * Keeps the latest status code from network-status broadcasts in a static field and exposes it as
 * a prefixed string. onReceive ignores intents with another action or without the reason extra, so
 * the stored code changes only on a broadcast that passes both checks.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Records the unified network status code carried by UNIFIED_NETWORK broadcasts.
 */
public class WifiNetUnifiedStatusReceiver extends BroadcastReceiver {

    private static final String TAG = WifiNetUnifiedStatusReceiver.class.getSimpleName();

    /**
     * Shared by every receiver instance and every reader; it holds 0 until the first accepted
     * broadcast arrives.
     */
    private static int sNetUnifiedStatus = 0;

    public static String getNetUnifiedStatus(String prefix) {
        // For prefix "wifi" and code 3 this returns "wifi_3".
        return String.format("%s_%d", prefix, sNetUnifiedStatus);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"amazon.net.UNIFIED_NETWORK".equals(intent.getAction())) {
            Log.e(TAG, String.format("Received a wrong intent with action: %s", intent.getAction()));
            return;
        }

        if (!intent.hasExtra("reason")) {
            Log.e(TAG, "Received UNIFIED_NETWORK intent, but can't find the net_unified_status code.");
            return;
        }

        // Bundle.getInt returns 0 when the extra is not an int, so a wrongly typed reason resets
        // the code to 0.
        sNetUnifiedStatus = intent.getExtras().getInt("reason");
        Log.i(TAG, String.format("Received net_unified_status code: %d, action_code: %s", sNetUnifiedStatus, intent.getAction()));
    }
}
