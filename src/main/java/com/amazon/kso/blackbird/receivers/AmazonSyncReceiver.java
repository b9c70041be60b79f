package com.amazon.kso.blackbird.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;

/**
 * Responsible for relaying Amazon sync events to the Blackbird service.
 */
public class AmazonSyncReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = AmazonSyncReceiver.class.getSimpleName();

    public static final String SYNC_EVENT_INTENT_NAME = "com.amazon.intent.SYNC";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i(TAG, "SYNC event received, clearing Blackbird db cache");

        // Started as a plain service, without a wake lock.
        final Intent serviceIntent = new Intent(context, BlackbirdServiceImpl.class);
        // Only the action is copied, so the service must recognise the sync action by itself;
        // extras of the broadcast are dropped.
        serviceIntent.setAction(intent.getAction());
        context.startService(serviceIntent);
    }
}
