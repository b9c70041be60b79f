/*
 * Takes app recency broadcasts and passes them on a background thread to the recent refresh
 * manager, together with two allowlists from remote settings. Injection is done first when the
 * application's injector is ready; when it isn't, the work is skipped and the broadcast is just
 * finished. goAsync keeps the broadcast open until the worker thread calls finish on every path.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;

import dagger.android.AndroidInjection;
import dagger.android.HasAndroidInjector;

import java.util.HashSet;

import javax.inject.Inject;

public class AppRecencyReceiver extends BroadcastReceiver {
    private static final String TAG = AppRecencyReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isPackageRecencyReceivedBeforeAppOnCreate = false;
        Context applicationContext = context.getApplicationContext();

        // Before the application has set up its injector, injecting would fail, so injection is
        // skipped and mRemoteSettings stays null.
        if (!(applicationContext instanceof HasAndroidInjector) || ((HasAndroidInjector) applicationContext).androidInjector() == null) {
            Log.e(TAG, "Received intent before application onCreate()" + intent.toString());
            isPackageRecencyReceivedBeforeAppOnCreate = true;
        } else {
            AndroidInjection.inject(this, context);
        }

        // goAsync lets the work outlive onReceive; the runnable must call finish on the
        // PendingResult, or the broadcast stays pending.
        final PendingResult pendingResult = goAsync();
        final MetricRunnable metricRunnable = new MetricRunnable(isPackageRecencyReceivedBeforeAppOnCreate, pendingResult, intent);
        new Thread(metricRunnable).start();
    }

    public class MetricRunnable implements Runnable {
        private final boolean mShouldReport;
        private final PendingResult mPendingResult;
        private final Intent mIntent;

        public MetricRunnable(final boolean shouldReport, final PendingResult pendingResult, final Intent intent) {
            mShouldReport = shouldReport;
            mPendingResult = pendingResult;
            mIntent = intent;
        }

        @Override
        public void run() {
            // True only when injection was skipped, so returning early avoids reading the unset
            // mRemoteSettings.
            if (mShouldReport) {
                mPendingResult.finish();
                return;
            }
            if ("com.amazon.action.PACKAGE_RECENCY_NOTIFICATION".equals(mIntent.getAction())) {
                // Both allowlists are copied into new HashSets, so the manager gets sets of its
                // own rather than the settings' lists.
                Dependencies.get().getRecentRefreshManager().onAppRecentReceived(
                        mIntent.getStringExtra("packageName"),
                        mIntent.getExtras(),
                        new HashSet<>(mRemoteSettings.getRECENCY_FILTER_ALLOWLIST().getValue()),
                        new HashSet<>(mRemoteSettings.getRECENCY_IGNORE_EXTRA_ALLOWLIST().getValue()));
                mPendingResult.finish();
            } else {
                Log.w(TAG, "Invalid action received for AppRecencyReceiver " + mIntent.getAction());
                mPendingResult.finish();
            }
        }
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    private RemoteSettings mRemoteSettings;
}
