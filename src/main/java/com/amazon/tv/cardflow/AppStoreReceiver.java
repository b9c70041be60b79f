/*
 * Turns app-store install, download and locker-sync broadcasts, package removals and
 * remove-from-recent requests into updates of the recents cards. onReceive rejects an intent that
 * lacks extras or an action. Otherwise it keeps the broadcast alive with goAsync and starts a new
 * thread. That thread first injects the dependencies through the setters, then runs handleIntent,
 * then finishes the pending result. handleIntent either removes cards through CdaProducer, by
 * target path or card id, or passes the extras and action to CdaProducerAppStore.
 */
package com.amazon.tv.cardflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.util.Utils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

public class AppStoreReceiver extends BroadcastReceiver {
    private static final String TAG = Utils.safeTag(AppStoreReceiver.class.getSimpleName());

    private CdaProducerAppStore mCdaProducerAppstore;
    private CdaProducer mCdaProducer;
    private UserIdentityManager mUserIdentityManager;

    /**
     * Gives the scheme-specific part of a "package:" data URI, so "package:com.example.app" yields
     * "com.example.app". A missing URI or any other scheme yields null.
     */
    private static String getPackageNameFromIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null && "package".equals(intent.getScheme())) {
            return uri.getSchemeSpecificPart();
        }
        return null;
    }

    void handleIntent(Intent intent) {
        final String action = intent.getAction();
        final Bundle extras = intent.getExtras();
        // The action and extras are both non-null here because onReceive stops before this call
        // when either is missing.
        switch (action) {
            case "com.amazon.mas.client.install.INSTALL_FAILED": {
                String packageName = extras.getString("packageName");
                String profileId = extras.getString("initiatingProfileId");
                // Both extras must be present. The one path built from the profile, the
                // library-recents target and the package is the only card removed.
                if (packageName != null && profileId != null) {
                    String targetPath = CardTarget.createTargetPath(profileId, CardTarget.TARGET_LIBRARY_RECENTS, packageName);
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(targetPath);
                    mCdaProducer.removeCdaCardsFromRecent(paths);
                }
                break;
            }
            case "android.intent.action.PACKAGE_FULLY_REMOVED": {
                String packageName = getPackageNameFromIntent(intent);
                // With no package name there is nothing to hand on, so this case ends here instead
                // of falling through.
                if (packageName == null) {
                    break;
                }
                // Adds the name from the data URI under "packageName", then falls through so
                // removal takes the same handler call as the app-store actions below.
                extras.putString("packageName", packageName);
            }
            // falls through with the package name added to the extras
            case "com.amazon.mas.client.download.DOWNLOAD_COMPLETE":
            case "com.amazon.mas.client.install.INSTALL_COMPLETED":
            case "com.amazon.mas.client.locker.service.lockersync.LOCKER_SYNC_COMPLETE":
                mCdaProducerAppstore.handleAppStoreCardForRecent(extras, action);
                break;
            case "com.amazon.tv.launcher.intent.action.REMOVE_FROM_RECENT":
                // Bundle.getStringArrayList returns null when the value has another type, so the
                // second null check skips a badly typed extra.
                if (extras.get("com.amazon.tv.launcher.intent.extra.CARD_ID") != null) {
                    ArrayList<String> cardIds = extras.getStringArrayList("com.amazon.tv.launcher.intent.extra.CARD_ID");
                    if (cardIds != null) {
                        mCdaProducer.removeCdaCardsFromRecent(cardIds);
                    }
                }
                break;
            default:
                Log.e(TAG, "Unknown action: " + action);
                break;
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // goAsync keeps the broadcast pending after onReceive returns. Every path must call
        // result.finish, including the early return below.
        final PendingResult result = goAsync();
        final String action = intent.getAction();
        if(intent.getExtras() == null || action == null) {
            Log.e(TAG, "Null extras or action provided, cannot proceed.");
            result.finish();
            return;
        }
        // Injection happens inside the thread, so the producer fields are still null until run
        // starts. Injection must stay before handleIntent.
        new Thread() {
            @Override
            public void run() {
                AndroidInjection.inject(AppStoreReceiver.this, context);

                handleIntent(intent);
                result.finish();
            }
        }.start();
    }

    @Inject
    public void setCdaProducer(CdaProducer cdaProducer) {
        mCdaProducer = cdaProducer;
    }

    @Inject
    public void setCdaProducerAppstore(
            CdaProducerAppStore cdaProducerAppstore) {
        mCdaProducerAppstore = cdaProducerAppstore;
    }

    @Inject
    public void setUserIdentityManager(UserIdentityManager userIdentityManager) {
        mUserIdentityManager = userIdentityManager;
    }
}
