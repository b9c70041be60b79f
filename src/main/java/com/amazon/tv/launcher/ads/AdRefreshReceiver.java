/*
 * Turns any intent it receives into a BROADCAST refresh on the application's shared
 * AdRefreshController. It returns after logging instead when FreeTimeUtil reports the device is in
 * that mode or has rebooted into it.
 */
package com.amazon.tv.launcher.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.util.FreeTimeUtil;

public class AdRefreshReceiver extends BroadcastReceiver {
    /**
     * onReceive never checks the intent's action, so any intent delivered here triggers a refresh.
     */
    public static final String AD_REFRESH_ACTION = "com.amazon.intent.action.AD_REFRESH";
    private static final String TAG = AdRefreshReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (FreeTimeUtil.isInFreeTime(context) || FreeTimeUtil.isFreeTimeRebooted(context)) {
            Log.e(TAG, "onReceive: unexpected call while in KFT mode");
            return;
        }

        BuellerApplication.getApplication().getAdRefreshController().onUserInteraction(AdRefreshController.AdRefreshUserAction.BROADCAST);
    }

}
