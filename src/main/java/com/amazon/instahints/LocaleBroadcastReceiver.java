package com.amazon.instahints;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.cues.client.config.InstaHintsStateProvider;

/*
   Fetches the InstaHints config again when the device locale changes, since the config is read for
   the current locale.
 */
public class LocaleBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = LocaleBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            Log.i(TAG, "Locale changed, syncing InstaHints config");
            InstaHintsStateProvider.getInstance().syncConfig(context);
        }
    }
}
