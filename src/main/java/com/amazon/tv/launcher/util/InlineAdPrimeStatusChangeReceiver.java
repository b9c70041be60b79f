/*
 * Broadcast receiver that logs the current Prime account status each time a Prime status change
 * broadcast arrives.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.util.Utils;

/**
 * Logs the Prime status whenever a Prime status change is broadcast.
 */
public class InlineAdPrimeStatusChangeReceiver extends BroadcastReceiver {

    /**
     * Wrapped by safeTag before use as a log tag.
     */
    private static final String TAG = Utils.safeTag(InlineAdPrimeStatusChangeReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // The status comes from UserAccountManager at the moment of receipt, not from the intent
        // extras.
        Log.i(TAG, "PrimeStatus Change : " + UserAccountManager.getInstance().hasPrimeAccount());
    }

    public void registerReceiver(Context context) {
        IntentFilter mIntentFilter = new IntentFilter("com.amazon.tv.launcher.PRIME_STATUS_CHANGED");
        // Only senders holding the account-changed permission can deliver this broadcast; the null
        // handler means onReceive runs on the main thread.
        context.registerReceiver(this, mIntentFilter, "com.amazon.dcp.sso.permission.account.changed", null);
    }
}
