/*
 * Watches install, update and removal broadcasts for a fixed set of four packages and, when a
 * remote setting allows it, runs that package's handler on a background executor. Each handler
 * updates capability flags in SupportedFeatures and resets the application's request contexts.
 * Three of them then post a two-step refresh to the main-looper handler: first clear cached
 * browse-menu entries, then, once that finishes, reload the navigation menu. registerReceiver must
 * be called before any broadcast arrives. It builds its filter from the same map that onReceive
 * reads, so adding a map entry both subscribes to a package and gives it a handler.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.startup.SupportedFeatures;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class PackageChangeEventReceiver extends BroadcastReceiver {
    private static final String TAG = PackageChangeEventReceiver.class.getSimpleName();
    private final BuellerApplication mBuellerApplication;
    private final NavMenuController mNavMenuController;
    /**
     * Maps a package name to the Runnable for it and is filled once in the constructor; its keys
     * are also the filter's package list, so a package with no entry is neither received nor
     * handled.
     */
    private final Map mPackageHandlerMap;
    private final RemoteSettings mRemoteSettings;
    private final SupportedFeatures mSupportedFeatures;
    /**
     * A receiver registered without a handler gets onReceive on the main thread, so handlers are
     * handed to this executor to keep package-manager lookups and capability updates off that
     * thread.
     */
    private final Executor mWorkThreadExecutor = AsyncTaskManager.getExecutor(TaskType.LONG_LIVED, true);
    private final Handler mMainHandler;

    /**
     * Shared base for handlers that must rebuild the menu. Each map entry is one instance made in
     * the constructor, so the same two runnable objects are reused for every event on that
     * package, which is what lets removeCallbacks find an earlier pending post.
     */
    private abstract class RefreshNavBarHandler implements Runnable {
        /**
         * Final step, posted only from the cache-clear callback so the menu is loaded after the
         * stale browse-menu entries are gone.
         */
        private final Runnable mReloadNavBarRunnable = new Runnable() {
            public void run() {
                PackageChangeEventReceiver.this.mNavMenuController.loadMenu();
                Log.i(PackageChangeEventReceiver.TAG, "reload browse menu for GameHub");
            }
        };
        private final Runnable mRefreshNavBarRunnable = new Runnable() {
            public void run() {
                // Clears every cached entry of this type; the reload is queued only in onFinished,
                // so it never starts before the removal completes.
                MediaBrowseCacheContext.getInstance().removeAllWithType("com.amazon.mediabrowse.browsemenu@3",
                        new ICacheContext.Callback() {
                            public void onFinished() {
                                Log.i(PackageChangeEventReceiver.TAG, "remove browse menu cache for GameHub");
                                // Removing before posting keeps at most one pending reload per
                                // handler: if two clears finish before the first reload runs, only
                                // one reload is left queued.
                                PackageChangeEventReceiver.this.mMainHandler.removeCallbacks(
                                        RefreshNavBarHandler.this.mReloadNavBarRunnable);
                                PackageChangeEventReceiver.this.mMainHandler.post(
                                        RefreshNavBarHandler.this.mReloadNavBarRunnable);
                            }
                        });
            }
        };

        public void refreshNavBar() {
            // Request contexts are reset synchronously on the worker thread, before any menu work
            // is queued on the main-looper handler.
            PackageChangeEventReceiver.this.mBuellerApplication.setRequestContexts(false);
            Log.i(PackageChangeEventReceiver.TAG, "reset the Request Contexts");
            // Same coalescing as for the reload: a refresh that is still queued from an earlier
            // event is replaced rather than duplicated.
            PackageChangeEventReceiver.this.mMainHandler.removeCallbacks(this.mRefreshNavBarRunnable);
            PackageChangeEventReceiver.this.mMainHandler.post(this.mRefreshNavBarRunnable);
        }
    }

    /**
     * Updates the capability flag before refreshNavBar, so the flag is already set when the cache
     * clear and reload are queued.
     */
    public class AudioHomeEventHandler extends RefreshNavBarHandler {
        public void run() {
            PackageChangeEventReceiver.this.checkAudioHomeEnabled();
            Log.i(PackageChangeEventReceiver.TAG, "check AudioHome enabled");
            refreshNavBar();
        }
    }

    /**
     * Only resets request contexts and logs the elapsed milliseconds; unlike the other handlers it
     * never clears the browse-menu cache or reloads the menu.
     */
    public class FireChannelEventHandler implements Runnable {
        public void run() {
            long startTime = SystemClock.elapsedRealtime();
            PackageChangeEventReceiver.this.mBuellerApplication.setRequestContexts(false);
            Log.i(PackageChangeEventReceiver.TAG, "reset the Request Contexts for FireChannel takes: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
        }
    }

    /**
     * Same sequence as the other menu-refreshing handlers: update the capability flag, then reset
     * contexts and queue the cache clear and reload.
     */
    public class GamehubEventHandler extends RefreshNavBarHandler {
        public void run() {
            PackageChangeEventReceiver.this.checkGameHubEnabled();
            Log.i(PackageChangeEventReceiver.TAG, "check GameHub enabled");
            refreshNavBar();
        }
    }

    public class SettingsEventHandler extends RefreshNavBarHandler {
        public void run() {
            long startTime = SystemClock.elapsedRealtime();
            PackageChangeEventReceiver.this.checkSettingsCapabilities();
            Log.i(PackageChangeEventReceiver.TAG, "check the settings capabilities takes: " + (SystemClock.elapsedRealtime() - startTime) + " ms");
            refreshNavBar();
        }
    }

    /**
     * The handler map is built before mMainHandler is assigned; this does no harm because the
     * handler objects read mMainHandler and the other outer fields only when they run.
     */
    @Inject
    public PackageChangeEventReceiver(BuellerApplication buellerApplication, NavMenuController navMenuController, RemoteSettings remoteSettings, @Named("MainLooperHandler") Handler mainHandler, SupportedFeatures supportedFeatures) {
        this.mBuellerApplication = buellerApplication;
        this.mNavMenuController = navMenuController;
        this.mRemoteSettings = remoteSettings;
        this.mPackageHandlerMap = new HashMap() {
            {
                put("com.amazon.gamehub", new GamehubEventHandler());
                put("com.amazon.audiohome", new AudioHomeEventHandler());
                put("com.amazon.hedwig", new FireChannelEventHandler());
                put("com.amazon.tv.settings.v2", new SettingsEventHandler());
            }
        };
        this.mMainHandler = mainHandler;
        this.mSupportedFeatures = supportedFeatures;
    }

    /**
     * getApplicationInfo succeeds only when the package is installed. Its not-found exception, or
     * any other, lands in the catch and records the capability as false, and it is logged at error
     * level even for a plain not-installed case.
     */
    public void checkAudioHomeEnabled() {
        try {
            this.mBuellerApplication.getPackageManager().getApplicationInfo("com.amazon.audiohome", 0);
            this.mSupportedFeatures.putCapability("x-amzn-audio-home-supported", true);
            Log.i(TAG, "AudioHome app installed.");
        } catch (Exception e) {
            Log.e(TAG, "AudioHome app not installed.", e);
            this.mSupportedFeatures.putCapability("x-amzn-audio-home-supported", false);
        }
    }

    public void checkGameHubEnabled() {
        try {
            this.mBuellerApplication.getPackageManager().getApplicationInfo("com.amazon.gamehub", 0);
            this.mSupportedFeatures.putCapability("x-amzn-gamehub-supported", true);
            Log.i(TAG, "GameHub app installed.");
        } catch (Exception e) {
            Log.e(TAG, "GameHub app not installed.", e);
            this.mSupportedFeatures.putCapability("x-amzn-gamehub-supported", false);
        }
    }

    /**
     * Sets two flags. If anything in the try throws, both end up false. That includes the metadata
     * check, which runs after the first flag is set: an installed package whose check throws sees
     * settings support go to true and then back to false.
     */
    public void checkSettingsCapabilities() {
        try {
            this.mBuellerApplication.getPackageManager().getApplicationInfo("com.amazon.tv.settings.v2", 0);
            this.mSupportedFeatures.putCapability("x-amzn-settings-supported", true);
            this.mSupportedFeatures.putCapability("x-amzn-settings-profile-tile-supported", Util.checkMetaDataCapabilityFlag(this.mBuellerApplication, "com.amazon.tv.settings.v2", "com.amazon.tv.settings.profilesCardSupported"));
            Log.i(TAG, "Settings app installed.");
        } catch (Exception e) {
            Log.e(TAG, "Settings app not installed.", e);
            this.mSupportedFeatures.putCapability("x-amzn-settings-supported", false);
            this.mSupportedFeatures.putCapability("x-amzn-settings-profile-tile-supported", false);
        }
    }

    /**
     * Returns the map's live key view rather than a copy; registerReceiver iterates it to build
     * the filter.
     */
    public Set getPackageList() {
        return this.mPackageHandlerMap.keySet();
    }

    /**
     * The package name is the scheme-specific part of the package: data URI. Nothing runs unless
     * that package has a handler and the remote setting's value is true.
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();
        Log.i(TAG, "Receives the intent from: " + packageName + " with action: " + action);
        if (this.mPackageHandlerMap.containsKey(packageName) && this.mRemoteSettings.getPackageEventToRefreshRequestContext().getValue()) {
            // Added/removed events that are part of a replace are covered by PACKAGE_REPLACED
            boolean isAppUpdated = !intent.getBooleanExtra("android.intent.extra.REPLACING", false)
                    && ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REMOVED".equals(action));
            // REPLACED always runs the handler; ADDED or REMOVED run it only when EXTRA_REPLACING
            // is false. An update delivers REMOVED and ADDED with REPLACING true, then REPLACED,
            // so the handler runs once. A fresh install (ADDED alone) or an uninstall (REMOVED
            // alone) also runs it once.
            if ("android.intent.action.PACKAGE_REPLACED".equals(action) || isAppUpdated) {
                // The same Runnable instance from the map is handed to the executor on every
                // qualifying event for this package.
                this.mWorkThreadExecutor.execute((Runnable) this.mPackageHandlerMap.get(packageName));
            }
        }
    }

    /**
     * Matches the three package actions only for package: data whose scheme-specific part is one
     * of the map's keys. Flag 0 is PatternMatcher.PATTERN_LITERAL, so names must match exactly and
     * are not treated as patterns.
     */
    public void registerReceiver(Context context) {
        IntentFilter packageChangeFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        packageChangeFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageChangeFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageChangeFilter.addDataScheme("package");
        for (String packageName : (Set<String>) getPackageList()) {
            packageChangeFilter.addDataSchemeSpecificPart(packageName, 0);
        }
        context.registerReceiver(this, packageChangeFilter);
    }
}
