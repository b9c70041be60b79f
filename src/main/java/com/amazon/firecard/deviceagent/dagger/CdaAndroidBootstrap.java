/*
 * Performs one-time startup for the agent. bootstrapIfNeeded builds the dependency component,
 * stores it in CdaAppComponentHolder, injects a private instance and runs doBootstrap. doBootstrap
 * broadcasts a version upgrade when the app version code has risen, then starts the package sync
 * off the calling thread.
 */
package com.amazon.firecard.deviceagent.dagger;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.deviceagent.session.SharedPreferenceManager;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;

import javax.inject.Inject;

/**
 * Handles bootstrapping CDA on Android.
 */
public final class CdaAndroidBootstrap {
    private static final String TAG = FireLog.getTag(CdaAndroidBootstrap.class);

    /**
     * Whether bootstrapping has already been performed.
     */
    private static volatile boolean bootstrapped = false;
    @Inject Context context;
    @Inject CardAgentSynchronizer synchronizer;
    @Inject SharedPreferenceManager preferences;

    private CdaAndroidBootstrap() {
        // prevent initialization
    }

    /**
     * Synchronized so concurrent callers cannot both bootstrap. The flag is set only after
     * doBootstrap returns, so an exception leaves it false and a later call retries. The holder
     * keeps only the first component ever set, and injection uses that one.
     */
    public synchronized static void bootstrapIfNeeded(Context context) {
        if (bootstrapped) {
            return;
        }

        // Initialize object graph for injection.
        CdaAppComponent cdaAppComponent = DaggerCdaAppComponent.builder()
                .cdaAppModule(new CdaAppModule(context))
                .build();
        CdaAppComponentHolder.setAppComponent(cdaAppComponent);

        // Inject Dagger dependencies.
        CdaAndroidBootstrap cdaAndroidBootstrap = new CdaAndroidBootstrap();
        CdaAppComponentHolder.getAppComponent().inject(cdaAndroidBootstrap);

        // Perform the bootstrapping.
        cdaAndroidBootstrap.doBootstrap();

        bootstrapped = true;
    }

    private void detectAppVersionCodeChange() {
        /**
         * If there was a CDA version code upgrade, then broadcast an appropriate Intent.
         */
        int lastKnownCdaVersion = preferences.getLastRecordedCdaVersionCode();
        Integer currentVersion = RuntimeUtils.getAppVersionCode(context);
        // With a recorded code of 5 and a current code of 7, the broadcast is sent and 7 is
        // recorded, so a later launch at 7 sends nothing; a null current code skips both.
        if (currentVersion != null && currentVersion > lastKnownCdaVersion) {
            notifyVersionCodeUpgrade();
            preferences.recordedCdaVersionCode(currentVersion);
        }
    }

    private void doBootstrap() {
        detectAppVersionCodeChange();

        // AsyncTask.execute returns at once, so bootstrapIfNeeded does not wait for the sync and a
        // failure is only logged.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                boolean succeeded = synchronizer.syncPackagesIfNeeded();

                if (!succeeded) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Initial package sync failed");
                    }
                }
            }
        });
    }

    private void notifyVersionCodeUpgrade() {
        final String versionUpgradePermission = "com.amazon.firecard.permission.CARD_CONSUMER";
        Intent versionUpgradeIntent = new Intent("com.amazon.pinochle.deviceagent.action.VERSION_UPGRADE");
        // Only receivers holding the card consumer permission get this broadcast.
        context.sendBroadcast(versionUpgradeIntent, versionUpgradePermission);
    }
}
