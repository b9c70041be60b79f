/*
 * Logs each trial-signup broadcast and forwards it to the application's
 * onPrimeTrialSignupEventReceived; a null intent is logged but not forwarded.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;

public class PrimeTrialSignupEventReceiver extends BroadcastReceiver {
    private static final String TAG = PrimeTrialSignupEventReceiver.class.getSimpleName();

    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Prime trial signup event received");
        if (intent != null) {
            BuellerApplication.getApplication().onPrimeTrialSignupEventReceived();
        }
    }
}
