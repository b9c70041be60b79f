/*
 * Starts a background sync by sending a parameter Bundle to a sync service in another package, and
 * can report progress through a SyncCallback. Callers fill a SyncParamsBuilder, call build() and
 * pass the resulting BuilderParams to requestSync. When a callback is set, the builder writes a
 * random id into the Bundle. requestSync then listens for broadcasts whose action equals that id
 * and forwards each SyncState they carry to the callback until FINISHED.
 */
package com.amazon.gamecircle.sync;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

/**
 * Client utility class for initiating a data sync.  All data scheduling methods are thread-safe.
 */
public class SyncAdapterClient {
    private static final String LOG_TAG = "AGS_SyncAdapterClient";
    private static final String GAMECIRCLE_APK_PACKAGE_NAME = "com.amazon.ags.app";
    private static final String GAME_CIRCLE_SYNC_INTENT_SERVICE_CLASS =
            "com.amazon.gamecircle.sync.SyncIntentService";

    /**
     * Request a sync with {@code bundleArgs}.  The request is dropped if no network is connected.
     */
    public static synchronized void requestSync(final Context ctxt, BuilderParams params) {
        // The method is synchronized on the class, so concurrent requests run one at a time;
        // params holds the builder's own Bundle, not a copy.
        final Bundle bundleArgs = params.bundleArgs;
        final SyncCallback callback = params.callback;
        // SyncType.fromBundle uses Enum.valueOf, so a Bundle with no type throws
        // NullPointerException here, before the network check.
        Log.v(LOG_TAG, "requestSync type=" + SyncType.fromBundle(bundleArgs));
        final ConnectivityManager cm = (ConnectivityManager)ctxt.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network, or one that is not connected, only a warning is logged: no
        // receiver is registered, the callback hears nothing and the service is not started.
        if(netInfo != null && netInfo.isConnected()) {

            BroadcastReceiver registered = null;
            /*
             * Register for Broadcasts if a callback was provided
             */
            if (callback != null) {
                // The id written by withSyncNotifier serves as the broadcast action, so each
                // request's receiver only hears broadcasts for its own sync.
                final String registeredAction = bundleArgs.getString("com.amazon.gamecircle.sync.SyncId");
                final BroadcastReceiver bcr = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The state arrives as a Serializable extra keyed by the enum's simple
                        // class name; a missing extra yields null, which is passed to the callback
                        // as is.
                        final SyncState state = (SyncState) intent.getSerializableExtra(SyncState.class.getSimpleName());
                        // FINISHED is terminal, so the receiver unregisters itself before
                        // reporting it, and the callback still receives FINISHED.
                        if (state == SyncState.FINISHED) {
                            context.unregisterReceiver(this);
                        }
                        callback.onStateChange(state);
                    }

                };
                // Registered before the service starts, so no early broadcast is missed, and on
                // the application context rather than ctxt itself.
                ctxt.getApplicationContext().registerReceiver(bcr, new IntentFilter(registeredAction));
                registered = bcr;
                // PENDING is reported synchronously, before the service is even started.
                callback.onStateChange(SyncState.PENDING);
            }

            final Intent intent = new Intent();
            // An explicit component naming a service class in another installed package; the
            // Bundle extras are the whole request.
            intent.setComponent(new ComponentName(GAMECIRCLE_APK_PACKAGE_NAME, GAME_CIRCLE_SYNC_INTENT_SERVICE_CLASS));
            intent.putExtras(bundleArgs);
            ComponentName started = null;
            try {
                started = ctxt.startService(intent);
            } finally {
                // The receiver is removed if startService found no service (returned null) or
                // threw, since no broadcasts will follow; a thrown exception still reaches the
                // caller.
                if (started == null && registered != null) {
                    ctxt.getApplicationContext().unregisterReceiver(registered);
                }
            }
        } else {
            Log.w(LOG_TAG, "Network unavailable! Sync failed");
        }
    }

    /**
     * A helper class for constructing set Sync Parameter packages
     */
    public static class SyncParamsBuilder {
        private final Bundle syncParams;
        private SyncCallback callback;

        /**
         * Every request starts as a manual, expedited sync that is not retried, using the standard
         * ContentResolver extras; no type is set, so withSyncType is required before requestSync.
         */
        public SyncParamsBuilder() {
            syncParams = new Bundle();
            syncParams.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
            syncParams.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
            syncParams.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);
        }

        public SyncParamsBuilder withSyncType(final SyncType type) {
            type.writeToBundle(syncParams);
            return this;
        }

        public SyncParamsBuilder withPackageName(final String pkg) {
            syncParams.putString(SyncParams.BUNDLE_KEY_PACKAGE_NAME, pkg);
            return this;
        }

        public SyncParamsBuilder withGameSignature(final String signature) {
            syncParams.putString(SyncParams.BUNDLE_KEY_GAME_SIGNATURE, signature);
            return this;
        }

        public SyncParamsBuilder withOtherPlayerId(final String id) {
            syncParams.putString(SyncParams.BUNDLE_KEY_OTHER_PLAYER_ID, id);
            return this;
        }

        public SyncParamsBuilder ignoreTts() {
            syncParams.putBoolean(SyncParams.BUNDLE_KEY_IGNORE_TTS, true);
            return this;
        }

        public SyncParamsBuilder clearTtsOnly() {
            syncParams.putBoolean(SyncParams.BUNDLE_KEY_CLEAR_TTS_ONLY, true);
            return this;
        }

        public SyncParamsBuilder skipNotification() {
            // SyncParams reads this key with a default of true, so notifications stay on unless
            // this is called.
            syncParams.putBoolean(SyncParams.BUNDLE_KEY_SHOULD_NOTIFY, false);
            return this;
        }

        public SyncParamsBuilder withSyncNotifier(final SyncCallback callback) {
            // A fresh random id on each call, so a second call replaces both id and callback; with
            // a null callback the id is still written but no receiver is registered.
            final String id = UUID.randomUUID().toString();
            syncParams.putString("com.amazon.gamecircle.sync.SyncId", id);
            this.callback = callback;
            return this;
        }

        public SyncParamsBuilder withLeaderboardId(final String leaderboardId) {
            syncParams.putString(SyncParams.BUNDLE_KEY_LEADERBOARD_ID, leaderboardId);
            return this;
        }

        public SyncParamsBuilder withGameId(final String gameId) {
            syncParams.putString(SyncParams.BUNDLE_KEY_GAME_ID, gameId);
            return this;
        }

        public SyncParamsBuilder withAsin(final String asin) {
            syncParams.putString(SyncParams.BUNDLE_KEY_ASIN, asin);
            return this;
        }

        public BuilderParams build() {
            // The builder's own Bundle goes into the result, so with* calls made after build()
            // also change params already built.
            return new BuilderParams(syncParams, this.callback);
        }
    }

    public static class BuilderParams {
        Bundle bundleArgs;
        SyncCallback callback;

        BuilderParams(final Bundle bundle, final SyncCallback cb) {
            this.callback = cb;
            this.bundleArgs = bundle;
        }
    }
}
