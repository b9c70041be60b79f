package com.amazon.kso.blackbird.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;

/**
 * This is responsible for relaying changes in device time to the Blackbird service.
 */
public class TimeChangeReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = "TimeChangeRecv";
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Set our component name to the intent, in case the original sender changed it.
        intent.setComponent(new ComponentName(context, BlackbirdServiceImpl.class));

        Log.i(TAG, "Sending time change intent to Blackbird");

        // The original intent is reused, so the service gets the system time-change action and any
        // extras it carried.
        startWakefulService(context, intent);
    }
}
