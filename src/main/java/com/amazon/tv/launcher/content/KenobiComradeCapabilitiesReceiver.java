/*
 * Receives broadcasts and publishes capabilities from a background task instead of on the calling
 * thread. onReceive only queues handleIntent on the long-lived executor. That task injects the
 * publisher first, then accepts exactly two actions, a comrade update and a weblab state change,
 * and calls updateCapabilities for either one. Any other action, or an intent with no action, is
 * logged as an error and nothing is published.
 */
package com.amazon.tv.launcher.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class KenobiComradeCapabilitiesReceiver extends BroadcastReceiver {
    private final String TAG = Utils.safeTag(KenobiComradeCapabilitiesReceiver.class.getSimpleName());
    public static final String KZ_WEBLAB_STATE_CHANGE_ACTION = "com.amazon.tv.launcher.content.KENOBI_ZERO_WEBLAB_STATE_CHANGE";
    /**
     * Switch case labels need constant expressions; this final field with a literal initializer
     * counts as one even though it is not static.
     */
    private final String COMRADE_UPDATE_ACTION = "com.amazon.tv.launcher.content.COMRADE_UPDATE";

    private KenobiCapabilityPublisher mKenobiCapabilityPublisher;

    void handleIntent(Context context, Intent intent) {
        // Injection runs on the executor thread because this is the first step of the queued task.
        AndroidInjection.inject(this, context);
        if (intent.getAction() != null) {
            switch(intent.getAction()) {
                case COMRADE_UPDATE_ACTION:
                    Log.i(TAG, "Receiver triggered due to a comrade update.");
                    break;
                case KZ_WEBLAB_STATE_CHANGE_ACTION:
                    Log.i(TAG, "Receiver triggered due to a weblab state change.");
                    break;
                // Returning here skips the publish, so only the two listed actions ever reach
                // updateCapabilities.
                default:
                    Log.e(TAG, "Receiver triggered by action not declared in manifest: " + intent.getAction() + ". Not publishing capabilities.");
                    return;
            }
            Log.d(TAG, "Weblab for Kenobi Zero enabled.");
            Log.d(TAG, "Calling capability publisher...");
            mKenobiCapabilityPublisher.updateCapabilities(context);
        } else {
            //Invalid input received, just return.
            Log.e(TAG, "Receiver triggered by intent with no action: " + intent + ". Not publishing capabilities.");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The lambda captures context and intent, and onReceive returns without waiting for the
        // task.
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).submit(() -> handleIntent(context, intent));
    }

    /**
     * Package-private so the members injector in this package can call it.
     */
    @Inject
    void setKenobiCapabilityPublisher(KenobiCapabilityPublisher kenobiCapabilityPublisher) {
        mKenobiCapabilityPublisher = kenobiCapabilityPublisher;
    }

}
