package com.amazon.kso.blackbird.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;

/**
 * Receives a variety of intents related to Amazon account changes and relays them to the
 * Blackbird service.
 */
public class AccountChangeReceiver extends BroadcastReceiver
{
    private static final String TAG = "AccountChangeRcv";
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Log.i(TAG, "Account change event received with action: " + intent.getAction() + ", notifying Blackbird");

        // Only the action is carried over; extras of the account broadcast do not reach the
        // service.
        final Intent blackbirdServiceIntent = new Intent(context, BlackbirdServiceImpl.class);
        blackbirdServiceIntent.setAction(intent.getAction());
        // Started as a plain service, so nothing here keeps the device awake while the service
        // starts.
        context.startService(blackbirdServiceIntent);
    }
}
