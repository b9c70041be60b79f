package com.amazon.kso.blackbird.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;

/**
 * Receives an intent when the network connectivity state of the device changes and relays it to
 * the Blackbird service.
 */
public class NetworkConnectionReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = "NetworkConnRecv";
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Set our component name to the intent, in case the original sender changed it.
        intent.setComponent(new ComponentName(context, BlackbirdServiceImpl.class));

        Log.i(TAG, "Sending network conn change intent to Blackbird");

        // The received intent itself is forwarded, so its action and extras reach the service
        // unchanged apart from the component.
        startWakefulService(context, intent);
    }
}
