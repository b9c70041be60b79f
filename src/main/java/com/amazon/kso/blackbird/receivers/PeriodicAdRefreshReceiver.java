package com.amazon.kso.blackbird.receivers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;

/**
 * Receives the periodic refresh trigger and asks the Blackbird service to refresh ads.
 */
public class PeriodicAdRefreshReceiver extends WakefulBroadcastReceiver
{
    private static final String TAG = "PeriodicRefresh";
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // Tell the service to refresh ads.
        final Intent serviceIntent = new Intent(context, BlackbirdServiceImpl.class);
        // Whatever broadcast triggered this receiver, the service sees only this fixed refresh
        // action and no extras.
        serviceIntent.setAction("com.amazon.kso.blackbird.REFRESH_AD");

        Log.i(TAG, "Sending refresh intent to Blackbird");

        startWakefulService(context, serviceIntent);
    }
}
