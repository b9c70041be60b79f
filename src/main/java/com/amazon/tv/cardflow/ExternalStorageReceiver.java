/*
 * Reacts to external storage or external applications becoming unavailable by clearing cards for
 * the packages named in the broadcast. registerReceiver subscribes only to the
 * external-applications-unavailable action. onReceive first injects both dependencies, then hands
 * the work to a new thread, while goAsync keeps the broadcast open until that thread finishes it.
 * The injected setters must have run before the thread reads the fields, which the
 * AndroidInjection.inject call at the start of onReceive arranges.
 */
package com.amazon.tv.cardflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import dagger.android.AndroidInjection;

import java.util.Arrays;

import javax.inject.Inject;

/**
 * Removes the app store CDA cards of the active profile for packages that become
 * unavailable when external storage is unmounted or external applications become unavailable.
 */
public class ExternalStorageReceiver extends BroadcastReceiver {

    private static final String TAG = Util.safeTag(ExternalStorageReceiver.class.getSimpleName());

    private CdaProducerAppStore mCdaProducerAppstore;
    private UserIdentityManager mUserIdentityManager;

    public ExternalStorageReceiver() { }

    public void registerReceiver(Context context) {
        IntentFilter unavailable = new IntentFilter(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
        context.registerReceiver(this, unavailable);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Fills mCdaProducerAppstore and mUserIdentityManager through the @Inject setters; this
        // must come before the thread starts, because the thread reads both fields.
        AndroidInjection.inject(this, context);

        // The removal runs on a separate thread and finishes the pending result when done.
        final PendingResult result = goAsync();

        final String action = intent.getAction();
        // With no action there is nothing to match, so the pending result is finished here, since
        // no thread will be started to finish it.
        if (null == action) {
            Log.e(TAG, "Null extras or action provided, cannot proceed.");
            result.finish();
            return;
        }

        new Thread() {
            @Override
            public void run() {
                // Any other action skips straight to finishing the pending result without touching
                // cards.
                if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)
                        || action.equals(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE)) {
                    // A "packageName" extra wins when present, otherwise the platform's
                    // changed-package list is used; a missing value or one that is not a String
                    // array reads as null, and nothing is removed.
                    String key = intent.hasExtra("packageName")
                            ?"packageName":Intent.EXTRA_CHANGED_PACKAGE_LIST;
                    String[] packageNames = intent.getStringArrayExtra(key);
                    if (null != packageNames) {
                        String activeUserID = mUserIdentityManager.getActiveProfileID();
                        // Without an active profile there is no owner for the cards, so none are
                        // removed.
                        if (activeUserID != null) {
                            mCdaProducerAppstore.removeAppStoreCdaCards(activeUserID,
                                    Arrays.asList(packageNames));
                        }
                    }
                }
                // Reached after every check, releasing the broadcast held open by goAsync.
                result.finish();
            }
        }.start();
    }

    @Inject
    public void setCdaProducerAppstore( CdaProducerAppStore cdaProducerAppstore ) {
        mCdaProducerAppstore = cdaProducerAppstore;
    }

    @Inject
    public void setUserIdentityManager( UserIdentityManager userIdentityManager ) {
        mUserIdentityManager  = userIdentityManager;
    }
}
