package com.amazon.tv.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * The broadcast receiver for "RoutingInfo Changed" intents. A simple service manager that receives intents and delegates to {@link MBRoutingInfoChangedService} for any meaningful processing
 */
public class MBRoutingInfoChangedReceiver extends BroadcastReceiver {

    private static final String TAG = Utils.safeTag(MBRoutingInfoChangedReceiver.class.getSimpleName());

    protected MBRoutingInfoChangedService mMBRoutingInfoChangedService;

    @Override
    public void onReceive(final Context context, final Intent receiverIntent) {
        // Must run first: mMBRoutingInfoChangedService stays null until injection calls the
        // @Inject setter.
        AndroidInjection.inject(this, context);
        Log.i(TAG, "received intent");
        final Intent intent = new Intent(context, MBRoutingInfoChangedService.class);
        // The received broadcast is wrapped under "receiverIntentKey", and the service must read
        // that same key to recover it.
        intent.putExtra("receiverIntentKey", receiverIntent);
        mMBRoutingInfoChangedService.enqueueWork(context, intent);
    }

    @Inject
    void setMBRoutingInfoChangeService(final MBRoutingInfoChangedService service) {
        this.mMBRoutingInfoChangedService = service;
    }
}
