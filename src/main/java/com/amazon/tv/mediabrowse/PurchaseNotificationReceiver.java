package com.amazon.tv.mediabrowse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.Message;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Receives the purchase notification message and hands it to the force sync manager, which
 * clears the caches the purchase made stale.
 */
public class PurchaseNotificationReceiver extends BroadcastReceiver {
    private static final String TAG = PurchaseNotificationReceiver.class.getSimpleName();

    private IMBForceSyncManager mForceSyncManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidInjection.inject(this, context);

        Message message = Message.constructMessageFromIntent(intent);
        if (message == null) {
            Log.e(TAG, "Received null message from intent");
            return;
        }
        mForceSyncManager.forceSyncCache(context, message);
    }

    @Inject
    void setForceSyncManager(IMBForceSyncManager forceSyncManager) {
        mForceSyncManager = forceSyncManager;
    }
}
