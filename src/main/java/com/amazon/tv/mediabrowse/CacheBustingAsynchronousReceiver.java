/*
 * Handles an inbound cache busting broadcast off the main thread. onReceive injects its
 * dependencies, counts the arrival, then hands the intent to a worker thread. That thread builds a
 * message and passes its payload to the notification manager, or counts an empty intent when no
 * message results.
 */
package com.amazon.tv.mediabrowse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.dcp.messaging.Message;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherCache;
import com.amazon.tv.mediabrowse.util.IMessageConstructor;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class CacheBustingAsynchronousReceiver extends BroadcastReceiver {
    private static final String TAG = CacheBustingAsynchronousReceiver.class.getSimpleName();

    @Inject
    IMessageConstructor mMessageConstructor;
    @Inject
    CacheBustingNotificationManager mCacheBustingNotificationManager;
    @Inject
    IMetricsReporter mMetricsReporter;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Fills the three injected fields; it must come first because every later step, including
        // the worker thread, reads them.
        AndroidInjection.inject(this, context);

        Log.i(TAG, "Received async cache busting notification");
        mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingAsyncNotificationReceived);

        // goAsync keeps the broadcast alive after onReceive returns so the worker thread can
        // finish the cache removal; it has to be called here on the receiving thread, before
        // onReceive returns.
        final PendingResult result = goAsync();

        new Thread("CacheBustingAsync") {
            @Override
            public void run() {
                Message message = mMessageConstructor.constructMessageFromIntent(intent);
                if (message == null) {
                    Log.e(TAG, "Received null message from intent");
                    mMetricsReporter.recordCounterMetric(LauncherCache.CacheBustingEmptyIntentAsync);
                } else {
                    mCacheBustingNotificationManager.removeFromCache(message.getPayload());
                }

                // Reached on both the null and non-null branches, releasing the broadcast held
                // open by goAsync.
                result.finish();
            }

        }.start();
    }
}
