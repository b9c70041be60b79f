/*
 * Application class shared by several processes of one package: it looks up its own process name,
 * classes it as launcher, media-browse service, nav bar or Blackbird service, and runs a matching
 * chain of setup steps from onCreate. The launcher process builds the most: thread pools, the
 * MediaBrowse client system, a Dagger dependency graph, the image cache, ads, search and
 * smartlists, then startup tasks that wait for remote settings. Once the account check finds an
 * account, it fetches the PFM from MAP. That result, or a USER_LOCATION_CHANGED broadcast, decides
 * whether caches are reset, home screens preloaded and a location broadcast sent. Preload flags,
 * the last known location and server URL are shared between receivers, callbacks and these flows,
 * while statics expose the instance, start stamps and an onCreate latch.
 */
package com.amazon.tv.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Observable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.dcp.settings.SettingsCache;
import com.amazon.identity.auth.device.api.MAPInit;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.ads.adContexts.LauncherAdRequestContext;
import com.amazon.kso.blackbird.service.BlackbirdServiceImpl;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsConfigs;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.LauncherLibrary;
import com.amazon.tv.LauncherLibraryInitPolicy;
import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.NavBarSettings;
import com.amazon.tv.analytics.AnalyticsModule;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.carousel.decorations.ShadowDecoration;
import com.amazon.tv.carousel.view.DecoratedCoverView;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.config.IConfigManager;
import com.amazon.tv.launcher.ads.AdController;
import com.amazon.tv.launcher.ads.AdRefreshController;
import com.amazon.tv.launcher.ads.BlackbirdPluginHandler;
import com.amazon.tv.launcher.cms.CmsItemFactory;
import com.amazon.tv.launcher.cms.CmsProducer;
import com.amazon.tv.launcher.content.AivContentCachingManager;
import com.amazon.tv.launcher.content.ProviderAppItemController;
import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.launcher.dumpsys.Dumper;
import com.amazon.tv.launcher.events.util.LTSUtil;
import com.amazon.tv.launcher.mediabrowse.manager.VideoLibraryManager;
import com.amazon.tv.launcher.metrics.BuellerClickStreamCustomerAdapter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.Metrics;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamInitializer;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.primefreetrial.PrimeOfferQueryHandler;
import com.amazon.tv.launcher.profile.PrismRequestFactory;
import com.amazon.tv.launcher.profile.ProfileUtil;
import com.amazon.tv.launcher.profile.ProfilesModule;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.routing.KarmaEndpointConfig;
import com.amazon.tv.launcher.routing.KarmaWrapper;
import com.amazon.tv.launcher.routing.LocalEndpointConfig;
import com.amazon.tv.launcher.search.SearchController;
import com.amazon.tv.launcher.search.SearchControllerImpl;
import com.amazon.tv.launcher.search.voice.VoiceSearchManager;
import com.amazon.tv.launcher.startup.BaseDaggerApplication;
import com.amazon.tv.launcher.startup.task.SearchDataKeyGenerationTask;
import com.amazon.tv.launcher.ui.carousel.MediaBrowseMissingImageFactory;
import com.amazon.tv.launcher.ui.error.ErrorDialog;
import com.amazon.tv.launcher.ui.error.ErrorModel;
import com.amazon.tv.launcher.ui.error.IDialogCreator;
import com.amazon.tv.launcher.ui.sceneflow.SceneFlowTypes;
import com.amazon.tv.launcher.ui.search.SearchView;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.AivPlaybackListener;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.AnimValuesLauncher;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.MgrFactory;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.PreemptiveAivContentCache;
import com.amazon.tv.launcher.util.PreemptivePreloader;
import com.amazon.tv.launcher.util.PreloadingCompletedListener;
import com.amazon.tv.launcher.util.config.ScreenSaverMgr;
import com.amazon.tv.launcher.util.tracing.TraceUtil;
import com.amazon.tv.mediabrowse.MBBootStrap;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowsePublicModule;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseServerUrlController;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceItemFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.controller.SmartlistController;
import com.amazon.tv.mediabrowse.controller.SmartlistControllerImpl;
import com.amazon.tv.mediabrowse.http.MediaBrowseScreens;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.mediabrowse.util.NetworkAwareExecutorController;
import com.amazon.tv.metrics.ClickStreamReporter;
import com.amazon.tv.metrics.MetricsModule;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.metrics.SessionIdManager;
import com.amazon.tv.nonmember.NonMemberMode;
import com.amazon.tv.sceneflow.SceneFlowLibrary;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.support.dozer.DozerExperience;
import com.amazon.tv.util.BackgroundTaskManager;
import com.amazon.tv.util.FreeTimeUtil;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.ResourceMgr;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.TvDemoManager;
import com.amazon.tv.util.UserLocation;
import com.amazon.tv.util.UserLocationManager;
import com.amazon.tv.util.UserNavigationTracker;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;

import kotlin.Unit;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BuellerApplication extends BaseDaggerApplication implements
        UserAccountManager.AmazonAccountCheckListener {

    private static final String TAG = BuellerApplication.class.getName();
    /**
     * Process names as ActivityManager reports them; determineProcessType maps an exact match of
     * each string to one ProcessType, so a name that differs in any character falls back to the
     * LAUNCHER default.
     */
    private static final String LAUNCHER_PROCESS = "com.amazon.tv.launcher";
    private static final String GLOBAL_NAV_PROCESS = "com.amazon.tv.launcher:GlobalNavProcess";
    private static final String MEDIA_BROWSE_SERVICE_PROCESS = "com.amazon.tv.launcher:MediaBrowseServiceProcess";
    private static final String BLACKBIRD_SERVICE_PROCESS = "com.amazon.tv.launcher:BlackbirdServiceProcess";

    /**
     * Action, category and extras of the DIAL launch broadcast that mDialLaunchEventReceiver is
     * registered for in setupLauncher; only the package extra's value is used afterwards.
     */
    private static final String DIAL_LAUNCH_EVENT_INTENT_ACTION =
            "com.amazon.intent.action.WHATS_NEXT";
    private static final String DIAL_LAUNCH_EVENT_INTENT_CATEGORY =
            "android.intent.category.HOME";
    private static final String DIAL_LAUNCH_PARAM =
            "com.amazon.extra.DIAL_PARAM";
    private static final String DIAL_LAUNCH_APP_PACKAGE_NAME =
            "com.amazon.extra.DIAL_PACKAGE";

    /**
     * Enum describing which process we are running in.
     */
    public enum ProcessType {
        /**
         * LAUNCHER doubles as the fallback: mProcessType starts at it and keeps it when the
         * process name can't be found or matches none of the four names.
         */
        LAUNCHER,
        MEDIA_BROWSE,
        NAV_BAR,
        BLACKBIRD
    }

    /**
     * Logcat tag for logs specific to loading our initial data.
     */
    private static final String MB_PRELOAD_AND_PFM_TAG = "MBPreloadAndPFM";

    private ImageManager mImageManager;
    private AdController mAdController;
    private AdRefreshController mAdRefreshController;
    private SearchController mSearchController;
    private MBContext mMBContext;
    /**
     * True from the moment preloadHomescreens starts a preload until the completion listener
     * reports success or a fatal error, or cancelHomeScreenPreloads clears it; together with
     * mPreLoadStartTime it drives the 45 second lockout.
     */
    private boolean mPreLoadInProgress = false;
    /**
     * SystemClock.elapsedRealtime() in milliseconds when the current preload began; 0 before any
     * preload and after a cancel.
     */
    private long mPreLoadStartTime = 0;
    private HomescreensPreloadingUtil mHomeScreenPreloader;
    /**
     * Null until determineProcessType resolves it; if the lookup fails it stays null, and each
     * later getProcessType call scans the running processes again.
     */
    private String mProcessName;
    /**
     * Set at the very start of onCreate; before that getApplication returns null, so the static
     * receivers below rely on onCreate having run in their process.
     */
    private static BuellerApplication sApplication;
    private MBSystem mMBSystem;
    private ProcessType mProcessType = ProcessType.LAUNCHER;
    /**
     * Set once in onCreate when FreeTimeUtil reports isInFreeTime or isFreeTimeRebooted; it then
     * blocks both the per-process setup and the work in onAmazonAccountCheckComplete.
     */
    private static boolean sLaunchedFromFreeTime = false;
    /**
     * System.nanoTime() at onCreate entry; the base for the ApplicationCreate and
     * ApplicationCreateByProcess metrics and the logged duration.
     */
    private long mStartOnCreateNano;

    /**
     * Start stamps (SystemClock.elapsedRealtimeNanos) read by the home activity's start metrics:
     * the application's onCreate, its first resume, and the resume that last brought the app to
     * the foreground.
     */
    public static long mOnCreateElapsedTimeNS;
    public static long mOnResumeElapsedTimeNS;
    /**
     * volatile so a stamp written by setCurrentActivity is visible to readers on other threads.
     */
    public static volatile long mOnResumeStartedTimeNS;
    /**
     * Set by setCurrentActivity when an activity arrives while the app counted as background,
     * cleared by mAppVisibilityListener.onBecameBackground.
     */
    public static volatile boolean mIsInForeground;

    /** Opens once the remote settings are loaded; the startup tasks wait on it. */
    private final CountDownLatch mConfigChangedCountDownLatch = new CountDownLatch(1);
    /**
     * Set by setupMediaBrowse, which only runs for the launcher and media-browse processes; stays
     * null in the nav bar process and whenever setup was skipped.
     */
    private MBBootStrap mMBBootStrap;
    /**
     * These three modules and mFtvModule are built in setupMediaBrowse and reused by
     * initializeDependencies, so the MediaBrowse graph and the Dagger graph share the same
     * instances.
     */
    private IEndpointConfig mEndpointConfig;
    private AuthModule mAuthModule;
    private ProfilesModule mProfilesModule;
    private FTVModule mFtvModule;
    /**
     * Last activity handed to setCurrentActivity; null while the current one is paused.
     */
    private Activity mCurrentActivity;
    private TraceUtil mTraceUtil;
    /**
     * Created on first use by getVideoLibraryManager, under the instance lock.
     */
    private VideoLibraryManager mVideoLibraryManager;

    /**
     * Observer told when the user's Amazon account has been verified at process start.
     */
    public interface IUserAccountVerifiedObserver {
        void onUserAccountVerified();
    }

    /**
     * notifyUserAccountVerified calls observers in registration order.
     */
    public static class UserAccountVerifiedObservable extends Observable<IUserAccountVerifiedObserver> {
        /**
         * Observers run on the calling thread while the lock on the observer list is held, so
         * registering or unregistering from another thread waits until every callback has
         * returned.
         */
        public void notifyUserAccountVerified() {
            synchronized (mObservers) {
                for (IUserAccountVerifiedObserver observer : mObservers) {
                    observer.onUserAccountVerified();
                }
            }
        }
    }

    /**
     * An image download time metric is only reported if the download takes at
     * least this amount of milliseconds.
     */
    private static final int IMAGE_DOWNLOAD_METRIC_LOW_THRESHOLD_MS = 50;

    /**
     * Duration in milliseconds during which additional preload requests are
     * ignored while a preload is in progress.
     */
    private static final long PRELOAD_LOCKOUT_MS = TimeUnit.MILLISECONDS
            .convert(45, TimeUnit.SECONDS);

    /**
     * Sync broadcast action, and the permission a sender must hold for mSyncEventReceiver to
     * receive it.
     */
    private static final String SYNC_EVENT_INTENT_NAME = "com.amazon.intent.SYNC";
    private static final String SYNC_EVENT_PERMISSION_NAME = "com.amazon.tv.permission.SEND_SYNC_EVENT";

    /**
     * Account-added broadcast and the permission its sender must hold; setupAllProcess registers
     * for it in every process that runs setup.
     */
    private static final String ACTION_ACCOUNT_ADDED = "com.amazon.dcp.sso.action.account.added";
    private static final String PERMISSION_ACCOUNT_CHANGE = "com.amazon.dcp.sso.permission.account.changed";

    public static BuellerApplication getApplication() {
        return sApplication;
    }

    public static boolean isLaunchedFromFreeTime() {
        return sLaunchedFromFreeTime;
    }

    /**
     * Builds the error dialog and shows it at once; returning it lets the caller dismiss it later.
     */
    private final IDialogCreator mDialogCreator = new IDialogCreator() {

        @Override
        public Dialog showNewErrorDialog(Context context, ErrorModel error,
                DialogInterface.OnClickListener onClickHandler) {
            Dialog dialog = ErrorDialog.createErrorDialog(context, error,
                    onClickHandler);
            dialog.show();
            return dialog;
        }

    };

    private static final boolean SEPARATE_MEDIA_BROWSE_PROCESS = true;

    /**
     * Compares the account cached in UserAccountManager with the one LauncherLibrarySettings now
     * holds; TextUtils.equals treats two nulls as equal, so nothing runs unless the account really
     * changed.
     */
    private final BroadcastReceiver mAccountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "Account list updated");

            final String oldAccountName = UserAccountManager.getInstance()
                    .getAmazonAccount();
            final String newAccountName = LauncherLibrarySettings.getInstance()
                    .getAmazonAccount();

            if (!TextUtils.equals(oldAccountName, newAccountName)) {
                if (isLauncherProcess()) {
                    Log.i(MB_PRELOAD_AND_PFM_TAG, String.format(
                            "Account changed. old=%s new=%s", oldAccountName,
                            newAccountName));
                }
                // Order matters: the account manager must hold the new account before
                // resetAndUpdateContext rebuilds request contexts from it. The reset asks for a
                // MAP fetch with home images in memory, so the home preload waits for the new
                // account's location.
                UserAccountManager.getInstance().onUserAccountChanged(
                        newAccountName);
                resetAndUpdateContext(true, true);
                // Manager config and the screen saver are re-applied for the new account after the
                // reset has started.
                MgrFactory.getInstance().setConfig(BuellerApplication.this);
                configScreenSaver(BuellerApplication.this);
            }
        }
    };

    /**
     * Listens for a sync event to clear the MB cache, refresh prime status and
     * preload the home screens.
     */
    private final BroadcastReceiver mSyncEventReceiver = new BroadcastReceiver() {
        // Registered only in the launcher process. The preload starts without home images in
        // memory, and is skipped when one started less than PRELOAD_LOCKOUT_MS ago is still
        // running.
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Log.i(TAG, "SYNC event received, clearing MB cache");
            MediaBrowseCacheContext.getInstance().clearCaches();
            UserAccountManager.getInstance().refreshUserPrimeStatus();
            UserAccountManager.getInstance()
                    .refreshUserFreePrimeTrialEligibility();
            preloadHomescreens(false);
        }
    };

    /**
     * Adds flung AIV items to the CMS.
     */
    private final AivPlaybackListener mAivFlingListener = new AivPlaybackListener() {

        @Override
        public void onFlingEvent(final Item item) {
            // Only the exact type string tvepisode@1 counts as starting a series; every other
            // type, other versions of it included, passes false.
            boolean startedWatchingSeries = "com.amazon.mediabrowse.tvepisode@1".equals(item
                    .getType());
            CmsProducer.getInstance(BuellerApplication.this).addMBCmsItem(
                    CmsItemFactory.createCmsMediaBrowseItem(item,
                            startedWatchingSeries));
        }
    };

    private final BroadcastReceiver mDialLaunchEventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            intent.getStringExtra(DIAL_LAUNCH_PARAM);
            // The package extra is passed on as read, null when the sender left it out.
            final String appPackageName = intent
                    .getStringExtra(DIAL_LAUNCH_APP_PACKAGE_NAME);
            // Add the DIAL launched app to the CMS.
            CmsProducer.getInstance(context).addAppItemUsingPackageName(
                    appPackageName, context);
        }
    };

    /** Where we listen for when our preload has completed. */
    private final PreloadingCompletedListener mPreloadingCompletedListener = new PreloadingCompletedListener() {

        @Override
        public void onPreloadComplete(final long startTimeNanos,
                final int nodesRequestedForLoading, final int numCacheHits,
                final int nodesLoaded) {
            // Nanoseconds to milliseconds by integer division; for example 2,345,678,901 ns
            // elapsed gives 2345 ms in the log.
            final long durationMillis = (System.nanoTime() - startTimeNanos) / 1000000L;
            Log.i(MB_PRELOAD_AND_PFM_TAG,
                    "Preload Complete in " + durationMillis + "ms. Requested "
                            + nodesRequestedForLoading + " Received "
                            + nodesLoaded + " Cache Hits " + numCacheHits);
            // Clearing the flag lets the next preloadHomescreens call start at once instead of
            // waiting out the lockout.
            mPreLoadInProgress = false;
            getMetrics().get().recordTimerMetric(
                    LauncherMetrics.MB.HomescreenPreloadTime, startTimeNanos);
            // AIV content caching is started only after a successful preload, never from
            // onFatalError.
            PreemptiveAivContentCache
                    .triggerCachingProcess(mMBSystem.getServiceController());
        }

        @Override
        public void onFatalError() {
            Log.i(MB_PRELOAD_AND_PFM_TAG,
                    "Preload fatal error, a screen failed to return from MB");
            // Cleared on failure as well, so a later request can retry immediately rather than be
            // blocked by the lockout.
            mPreLoadInProgress = false;
            getMetrics().get().recordCounterMetric(
                    LauncherMetrics.MB.HomescreenPreloadScreenFailure);
        }
    };

    private final UserNavigationTracker.OnUserNavigatedListener mOnUserNavigatedListener = new UserNavigationTracker.OnUserNavigatedListener() {
        @Override
        public void onUserNavigated(
                final UserNavigationTracker.NavigationSize navSize) {
            // MAJOR raises the priority of every pending MediaBrowse request and image download
            // and tells the account manager; any smaller move only raises requests to MEDIUM.
            if (navSize == UserNavigationTracker.NavigationSize.MAJOR) {
                // On major user navigation events, we increment the priority of
                // all the current tasks
                getServiceController().incrementPriority();
                UserAccountManager.getInstance().onUserNavigated();

                // mImageManager is created only by setupLauncher, hence the check.
                if (mImageManager != null) {
                    mImageManager.incrementPriority();
                }
            } else {
                getServiceController().incrementPriority(
                        ServiceRequestPriority.MEDIUM);
            }
        }
    };

    /**
     * Bridges UserLocationManager to settings, account and metrics. Persisting and metrics happen
     * only in the launcher process, while reads and the server URL update run in every process
     * that initialised UserLocationManager.
     */
    private class UserLocationManagerHelper implements UserLocationManager.Helper {
        @Override
        public void persistUserLocation(final UserLocation userLocation) {
            if (isLauncherProcess()) {
                final BuellerSettings settings = BuellerSettings.getInstance();

                settings.setCountryOfResidence(userLocation
                        .getCountryOfResidence());
                settings.setPreferredMarketplace(userLocation
                        .getPreferredMarketplace());

                Log.i(TAG, String.format(
                        "Launcher persisted PFM with value %s",
                        userLocation.getPreferredMarketplace()));
            }
        }

        @Override
        public UserLocation getPersistedUserLocation() {
            // Rebuilt from the two values persistUserLocation stores in BuellerSettings.
            final BuellerSettings settings = BuellerSettings.getInstance();
            return new UserLocation(settings.getCountryOfResidence(),
                    settings.getPreferredMarketplace());
        }

        @Override
        public String getCurrentAccount() {
            return UserAccountManager.getInstance().getAmazonAccount();
        }

        @Override
        public void reportUserLocationRetrievalMetric(
                final UserLocation userLocation, final String failureReason) {
            // A non-null failureReason picks the failure counter keyed by that reason; null means
            // success, keyed by country of residence and preferred marketplace.
            if (isLauncherProcess()) {
                if (failureReason != null) {
                    Log.e(TAG, "Failed retrieving user location: "
                            + failureReason);
                    Metrics.getMetrics()
                            .recordCounterMetric(
                                    LauncherMetrics.UserLocationRetrievalEvent.UserLocationRetrievalFailure
                                            .get(failureReason));
                } else {
                    Metrics.getMetrics()
                            .recordCounterMetric(
                                    LauncherMetrics.UserLocationRetrievalEvent.UserLocationRetrievalSuccess
                                            .get(userLocation
                                                    .getCountryOfResidence(),
                                                    userLocation
                                                            .getPreferredMarketplace()));

                }
            }
        }

        @Override
        public void onUserLocationChanged(final UserLocation newUserLocation) {
            // Any location change re-derives the MediaBrowse server URL; onUserLocationRetrieved
            // later reads that URL back and compares it with mLastMediaBrowseServerUrl to decide
            // on a full reset.
            MediaBrowseServerUrlController.getInstance()
                    .updateMediaBrowseServerUrl();
        }
    }

    /**
     * One instance per process; its fields hold the baseline that change detection works against.
     */
    private final UserLocationRetrievalTask mUserLocationRetrievalTask = new UserLocationRetrievalTask();

    /**
     * This class handles several user behaviors related to current account, PFM
     * and OOBE.
     * <ul>
     * <li>Fetching PFM</li>
     * <li>Handling USER_LOCATION_CHANGED when we're the broadcast initiator</li>
     * <li>Handling USER_LOCATION_CHANGED when we're NOT the broadcast
     * initiator</li>
     * </ul>
     */
    private class UserLocationRetrievalTask {

        /**
         * Seeds the baseline, called from setupAllProcess. onUserLocationRetrieved dereferences
         * both values, so this must run before any fetch or broadcast is handled.
         */
        public void initializeLastValues(final UserLocation userLocation,
                final String mediaBrowseServerUrl) {
            mLastUserLocation = userLocation;
            mLastMediaBrowseServerUrl = mediaBrowseServerUrl;
        }

        /**
         * Initiates a fetch from MAP, cancelling any pending one.
         *
         * @param putHomeScreenImagesInMemory
         *            Indicates if the images used on the home screen should be
         *            put into memory after they are downloaded as part of the
         *            preload that follows the fetch from MAP. If this is ever
         *            true while a fetch from MAP is pending, the pending fetch
         *            will put the home screen images into memory.
         *
         * @param reasonForFetch
         *            Reason for kicking off a fetch. Used for debugging.
         */
        public void fetchFromMAP(final boolean putHomeScreenImagesInMemory,
                final String reasonForFetch) {
            if (isLauncherProcess()) {
                Log.i(MB_PRELOAD_AND_PFM_TAG,
                        "Fetching PFM from MAP. putHomeScreenImagesInMemory="
                                + putHomeScreenImagesInMemory + " reason='"
                                + reasonForFetch + "'");
            }
            final UserLocationManager userLocationManager = UserLocationManager
                    .getInstance();
            // OR-ing makes a request for images sticky: fetchFromMAP(true) followed by
            // fetchFromMAP(false) before completion still loads images into memory.
            // onUserLocationRetrieved consumes and clears the flag.
            mPutHomeScreenImagesInMemory |= putHomeScreenImagesInMemory;
            // Cancelling the pending callback means only the most recent fetch reports back.
            if (mCurrentCallback != null) {
                userLocationManager.cancelFetchFromMAP(mCurrentCallback);
            }
            // The new callback instance is what isFetchPending checks and what a later call
            // cancels.
            mCurrentCallback = new FetchFromMAPFinishedCallback();
            userLocationManager.fetchFromMAP(mCurrentCallback);
        }

        /**
         * @param fromBroadcast
         *            True if this call is occurring in response to receiving a
         *            broadcast and false if it's happening because we made a
         *            call to the provider.
         */
        private void onUserLocationRetrieved(final UserLocation userLocation,
                final boolean fromBroadcast) {
            // Only the launcher process acts on the result; elsewhere a finished fetch merely
            // clears the pending callback.
            if (isLauncherProcess()) {
                final String newMediaBrowseServerUrl = MediaBrowseServerUrlController
                        .getInstance().getMediaBrowseServerUrl();
                final AdRequestContext adRequestContext;
                final boolean putHomeScreenImagesInMemory;
                final boolean sendUserLocationChangedBroadcast;

                Log.i(MB_PRELOAD_AND_PFM_TAG,
                        String.format(
                                "Got the PFM for the current account. PFM=%s, oldMBServerUrl=%s, newMBServerUrl=%s fromBroadcast=%b",
                                UserLocationManager.getInstance()
                                        .getUserLocation()
                                        .getPreferredMarketplace(),
                                mLastMediaBrowseServerUrl,
                                newMediaBrowseServerUrl, fromBroadcast));
                // The ad context is rebuilt from the current account and location and applied,
                // with an ad preload, only when it differs from the controller's; this needs
                // mAdController, which only setupLauncher creates.
                adRequestContext = new LauncherAdRequestContext(UserAccountManager
                        .getInstance().getAmazonAccount(),
                        UserLocationManager.getPreferredMarketplace(),
                        UserLocationManager.getCountryOfResidence(), false);
                if (mAdController
                        .hasRequestContextChanged(adRequestContext)) {
                    Log.i(TAG,
                            "onUserLocationRetrieved - ad request context has changed set new context");
                    mAdController.setRequestContext(adRequestContext);
                    mAdController.preloadAds();
                }

                // A changed location becomes the new baseline. The broadcast goes out only for
                // changes found by our own fetch, so a location learned from another sender's
                // broadcast is not echoed back.
                if (!mLastUserLocation.equals(userLocation)) {
                    mLastUserLocation = userLocation;
                    // Only send broadcast if we're the one who initiated the
                    // provider call.
                    sendUserLocationChangedBroadcast = !fromBroadcast;
                } else {
                    sendUserLocationChangedBroadcast = false;
                }

                // Home screen images go into memory when responding to a
                // broadcast or when a fetch asked for it.
                putHomeScreenImagesInMemory = fromBroadcast
                        || mPutHomeScreenImagesInMemory;
                // Worked cases for the value above: broadcast gives true; fetch(true) gives true;
                // fetch(false) with no earlier request gives false. Clearing the sticky flag here
                // keeps it from leaking into the next fetch.
                mPutHomeScreenImagesInMemory = false;

                // A new server URL makes every cached response stale, so the full reset runs:
                // caches cleared, contexts reset, and a preload started if an account exists,
                // without another MAP fetch.
                if (!mLastMediaBrowseServerUrl.equals(newMediaBrowseServerUrl)) {
                    mLastMediaBrowseServerUrl = newMediaBrowseServerUrl;
                    resetAndUpdateContext(putHomeScreenImagesInMemory, false);
                } else {
                    final boolean needToRestartPreload;

                    // A running preload is restarted only to upgrade it: it is in progress, not
                    // loading images into memory, and images are now wanted. Example: a
                    // fetch(false) preload is running and an OOBE broadcast arrives, so it is
                    // cancelled and restarted with images. If it already loads images, or images
                    // aren't wanted, it is left alone.
                    needToRestartPreload = mPreLoadInProgress
                            && !mHomeScreenPreloader
                                    .isLoadingHomeScreenImagesIntoMemory()
                            && putHomeScreenImagesInMemory;

                    // With no preload running one starts; cancelling first also clears
                    // mPreLoadStartTime, so the lockout can't block the new one.
                    if (!mPreLoadInProgress || needToRestartPreload) {
                        if (needToRestartPreload) {
                            Log.i(MB_PRELOAD_AND_PFM_TAG,
                                    "Restarting preload because we need to load home screen images into memory");
                        }
                        cancelHomeScreenPreloads();
                        doMediaBrowsePreloads(putHomeScreenImagesInMemory);
                    }
                }

                // The broadcast is tagged with the launcher source so our own handlers skip it,
                // and only receivers holding RECEIVE_USER_LOCATION_CHANGED_PERMISSION get it.
                if (sendUserLocationChangedBroadcast) {
                    Log.i(MB_PRELOAD_AND_PFM_TAG,
                            "Detected user location change in launcher. Sending UserLocationChanged broadcast.");
                    sendBroadcast(
                            UserLocation
                                    .createUserLocationChangedIntent(
                                            userLocation,
                                            USER_LOCATION_CHANGED_BROADCAST_SOURCE_LAUNCHER),
                            RECEIVE_USER_LOCATION_CHANGED_PERMISSION);
                }
            }
        }

        /**
         * Handles a USER_LOCATION_CHANGED Intent.
         * <p>
         * We only act on broadcasts that aren't from the Launcher.
         *
         * @return True if the broadcast was not sent by the launcher.
         */
        private boolean handleUserLocationChangedBroadcast(final Intent intent) {
            // Returns true for every broadcast not tagged as the launcher's, including one whose
            // location was missing and needed a fetch.
            boolean needToRestartNavBar = true;
            final boolean launcherSentBroadcast = USER_LOCATION_CHANGED_BROADCAST_SOURCE_LAUNCHER
                    .equals(UserLocation
                            .getBroadcastSourceFromUserLocationChangedIntent(intent));

            if (!launcherSentBroadcast) {
                UserLocation userLocation;
                Log.i(TAG, "Received user location changed broadcast from OOBE");
                final UserLocationManager userLocationManager = UserLocationManager
                        .getInstance();
                // A broadcast with a usable location is handled as a broadcast result, which loads
                // home images into memory. Otherwise a fetch with images starts unless one is
                // already pending; the pending one then completes with whatever image flag it was
                // given.
                if (userLocationManager
                        .handleUserLocationChangedBroadcast(intent)) {
                    userLocation = userLocationManager.getUserLocation();
                    onUserLocationRetrieved(userLocation, true);
                } else {
                    Log.i(TAG,
                            "Missing pfm from user location changed broadcast from OOBE");
                    if (!isFetchPending()) {
                        fetchFromMAP(true,
                                "UserLocationChanged broadcast with no PFM");
                    }
                }
            } else {
                needToRestartNavBar = false;
            }
            return needToRestartNavBar;
        }

        /**
         * Baseline for change detection, seeded by initializeLastValues and moved only by
         * onUserLocationRetrieved.
         */
        private UserLocation mLastUserLocation;
        private String mLastMediaBrowseServerUrl;
        /**
         * Sticky request for home images in memory; set by fetchFromMAP, cleared whenever a
         * launcher-process result is handled.
         */
        private boolean mPutHomeScreenImagesInMemory;
        /**
         * Non-null while a fetch is outstanding; the callback clears it before handling the
         * result.
         */
        private FetchFromMAPFinishedCallback mCurrentCallback;

        private boolean isFetchPending() {
            return mCurrentCallback != null;
        }

        /**
         * Callback for a finished fetch from MAP.
         */
        private class FetchFromMAPFinishedCallback implements
                com.amazon.tv.util.UserLocationManager.FetchFromMAPFinishedCallback {
            @Override
            public void onFetchFromMAPFinished(final UserLocation userLocation,
                    final String errorDescription, final boolean isNetworkError) {
                // Cleared first so that, while the result is handled, isFetchPending is false and
                // any fetch it triggers is tracked afresh.
                UserLocationRetrievalTask.this.mCurrentCallback = null;
                // The result is handled the same way whether or not an error description or
                // network error was reported.
                UserLocationRetrievalTask.this.onUserLocationRetrieved(
                        userLocation, false);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before any setup so static receivers and helpers reached during setup find the
        // instance.
        sApplication = this;
        mStartOnCreateNano = System.nanoTime();
        mOnCreateElapsedTimeNS = SystemClock.elapsedRealtimeNanos();

        // The Blackbird process skips all of this, including the latch countdown below, so
        // waitForOnCreate there returns false once its timeout runs out.
        if (getProcessType() != ProcessType.BLACKBIRD) {
            // Pre-setup creates the per-process thread pools; setupAllProcess relies on the
            // long-lived executor to run Metrics.init.
            preSetupAllProcess();

            switch (getProcessType()) {
            case NAV_BAR:
                preSetupGlobalNav();
                break;
            case MEDIA_BROWSE:
                preSetupMediaBrowse();
                break;
            case LAUNCHER:
                preSetupLauncher();
                break;
            // No value reaches this branch with the current enum: BLACKBIRD is excluded above and
            // the other three have cases.
            default:
                throw new IllegalArgumentException("Invalid process for preSetup");
            }

            setupAllProcess();

            // The steps run in a fixed order: LAUNCHER needs setupMediaBrowse before
            // setupLauncher, because the latter reads mMBSystem, mMBContext and the modules that
            // setupMediaBrowse builds.
            if (!FreeTimeUtil.isInFreeTime(this)
                    && !FreeTimeUtil.isFreeTimeRebooted(this)) {
                switch (getProcessType()) {
                case NAV_BAR:
                    setupLeftNav();
                    break;
                case MEDIA_BROWSE:
                    setupLauncherMediaBrowseCommon();
                    setupMediaBrowse();
                    break;
                case LAUNCHER:
                    setupLauncherMediaBrowseCommon();
                    setupMediaBrowse();
                    setupLauncher();
                    break;
                default:
                    throw new IllegalArgumentException("Invalid mode");
                }
            } else {
                Log.i(TAG, "onCreate: in KFT mode "
                        + FreeTimeUtil.isInFreeTime(this) + " "
                        + FreeTimeUtil.isFreeTimeRebooted(this));
                // Only the flag is set; receivers, the MediaBrowse system and the launcher graph
                // are not created in this mode.
                sLaunchedFromFreeTime = true;
            }

            // Timer keyed by the cleaned process name and measured from mStartOnCreateNano,
            // recorded in every non-Blackbird process, in either mode.
            Metrics.getMetrics()
                    .recordTimerMetric(
                            LauncherMetrics.Launcher.ApplicationCreateByProcess
                                    .get(MetricsUtil
                                            .cleanStringForMetricName(getCurrentProcessName())),
                            mStartOnCreateNano);
            // Notify anyone waiting for onCreate() that it is complete
            sOnCreateCountDownLatch.countDown();
        }
    }

    /**
     * SettingsCache gets its context before any step that reads settings.
     */
    private void preSetupAllProcess() {
        SettingsCache.setContext(getApplicationContext());
    }

    /**
     * Launcher pools: short-lived and long-lived background executors plus the network-aware pool,
     * each sized by a pair of remote settings, then the library with its default init.
     */
    private void preSetupLauncher() {
        AsyncTaskManager.initShortLivedBgExecutor(
                RemoteSettings.BG_SHORT_LIVED_CORE_THREADS_LAUNCHER.getValue(),
                RemoteSettings.BG_SHORT_LIVED_MAX_THREADS_LAUNCHER.getValue());
        AsyncTaskManager.initLongLivedBgExecutor(
                RemoteSettings.BG_LONG_LIVED_CORE_THREADS_LAUNCHER.getValue(),
                RemoteSettings.BG_LONG_LIVED_MAX_THREADS_LAUNCHER.getValue());
        NetworkAwareExecutorController.initDefaultThreadPool(
                RemoteSettings.NATPE_CORE_THREADS_LAUNCHER.getValue(),
                RemoteSettings.NATPE_MAX_THREADS_LAUNCHER.getValue());

        LauncherLibrary.init(this);
    }

    /**
     * The nav bar gets its own pool sizes and a library init with text delimiter, trim and window
     * background loading disabled.
     */
    private void preSetupGlobalNav() {
        AsyncTaskManager.initShortLivedBgExecutor(
                RemoteSettings.BG_SHORT_LIVED_CORE_THREADS_GLOBAL_NAV
                        .getValue(),
                RemoteSettings.BG_SHORT_LIVED_MAX_THREADS_GLOBAL_NAV
                        .getValue());
        AsyncTaskManager.initLongLivedBgExecutor(
                RemoteSettings.BG_LONG_LIVED_CORE_THREADS_GLOBAL_NAV
                        .getValue(),
                RemoteSettings.BG_LONG_LIVED_MAX_THREADS_GLOBAL_NAV
                        .getValue());
        NetworkAwareExecutorController.initDefaultThreadPool(
                RemoteSettings.NATPE_CORE_THREADS_GLOBAL_NAV.getValue(),
                RemoteSettings.NATPE_MAX_THREADS_GLOBAL_NAV.getValue());

        LauncherLibraryInitPolicy initPolicy =
                new LauncherLibraryInitPolicy.Builder()
                    .disableInitTextDelimiter()
                    .disableTrim()
                    .disableLoadWindowBackground()
                .build();

        LauncherLibrary.init(this, initPolicy);
    }

    /**
     * The media-browse process creates no short-lived executor, and its library init also skips
     * AnimValues.
     */
    private void preSetupMediaBrowse() {
        AsyncTaskManager.initLongLivedBgExecutor(
                RemoteSettings.BG_LONG_LIVED_CORE_THREADS_MEDIA_BROWSE
                        .getValue(),
                RemoteSettings.BG_LONG_LIVED_MAX_THREADS_MEDIA_BROWSE
                        .getValue());
        NetworkAwareExecutorController.initDefaultThreadPool(
                RemoteSettings.NATPE_CORE_THREADS_MEDIA_BROWSE.getValue(),
                RemoteSettings.NATPE_MAX_THREADS_MEDIA_BROWSE.getValue());

        LauncherLibraryInitPolicy initPolicy =
                new LauncherLibraryInitPolicy.Builder()
                    .disableInitAnimValues()
                    .disableInitTextDelimiter()
                    .disableTrim()
                    .disableLoadWindowBackground()
                .build();

        LauncherLibrary.init(this, initPolicy);
    }

    private void setupAllProcess() {
        // Non-user builds log every thread-policy violation and leaked SQLite, closable and
        // registration objects; penaltyLog only logs, so nothing is killed.
        if (!Utils.isUserBuild()) {
            Log.i(TAG, "Setting development Strict Mode values.");
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectLeakedRegistrationObjects().penaltyLog().build());
        }

        final Context appContext = getApplicationContext();

        // Initialize MAP
        MAPInit.getInstance(appContext).initialize();

        // The metrics context name depends on whether TvDemoManager reports demo mode.
        Metrics.setContext(appContext,
                TvDemoManager.isDemo(appContext) ? "DemoModeLauncher"
                        : "FireTVLauncher");

        BuellerSettings.getInstance().init(appContext);
        MgrFactory.getInstance().setConfig(this);

        final UserAccountManager userAccountManager = UserAccountManager
                .getInstance();
        // Registering this application as listener leads to onAmazonAccountCheckComplete, which
        // starts the MAP fetch once an account is found.
        userAccountManager.initialize(getApplicationContext());
        userAccountManager.setAmazonAccountCheckListener(this);

        // UserLocationManager is initialised before MediaBrowseServerUrlController and before the
        // baseline below reads its location.
        UserLocationManager.init(new UserLocationManagerHelper(), appContext);
        Context context = getApplicationContext();
        MediaBrowseServerUrlController.init(context,
                ResourceMgr.getInstance(context));
        final UserLocationManager userLocationManager = UserLocationManager
                .getInstance();
        // Snapshot of the starting location and server URL; later results are compared with it to
        // decide whether to broadcast or reset.
        mUserLocationRetrievalTask.initializeLastValues(
                userLocationManager.getUserLocation(), MediaBrowseServerUrlController
                        .getInstance().getMediaBrowseServerUrl());

        // Initialize metrics in the background.
        final AsyncTask<Void, Void, Void> asapTasks = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... asapTasks) {
                Metrics.init();
                return null;
            }
        };
        // Metrics.init runs off the main thread, so onCreate does not wait for it.
        asapTasks.executeOnExecutor(AsyncTaskManager.getExecutor(TaskType.LONG_LIVED));

        // Only senders holding PERMISSION_ACCOUNT_CHANGE reach mAccountChangedReceiver.
        final IntentFilter filter = new IntentFilter(ACTION_ACCOUNT_ADDED);
        registerReceiver(mAccountChangedReceiver, filter,
                PERMISSION_ACCOUNT_CHANGE, null);
    }

    /**
     * Started in the nav bar process only.
     */
    private void setupLeftNav() {
        NavBarSettings.getInstance().init(getApplicationContext());
        // The nav bar registers its location receiver here and the sender must hold
        // USER_LOC_CHANGED_INTENT_PERMISSION; the launcher and media-browse processes are handled
        // by the static receiver classes instead.
        IntentFilter filter = new IntentFilter(
                "com.amazon.tv.launcher.UserLocationChanged");
        registerReceiver(mUserLocationChangedLeftNavProcessReceiver, filter,
                USER_LOC_CHANGED_INTENT_PERMISSION, null);
    }

    /**
     * Started in launcher and media browse process.
     */
    private void setupLauncherMediaBrowseCommon() {
        SessionIdManager.initialize(this);
        BackgroundTaskManager.getInstance().initialize(this);
    }

    /**
     * Started in the launcher process only.
     */
    private void setupLauncher() {
        // Must come first: later lines read Dependencies.get() and injected fields such as
        // startupTasks, adManagerDeviceAttributesFeature and the metrics provider.
        initializeDependencies();
        // The launcher event pipeline (plugins, click and visibility events) follows the remote LTS setting.
        LTSUtil.setLTSEnabledSetting(Dependencies.get().getRemoteSettings().getLTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED());
        initializeImageCache();
        SceneFlowLibrary.init(SceneFlowTypes.sceneNodeTypes(), SceneFlowTypes.presenterTypes(), new ObjectMapper());
        new ClickStreamInitializer(this).initializeClickStreamReporter();
        AppLifecycleListener.getInstance(this).addListener(mAppVisibilityListener);

        // The ad controller is also the ServiceConnection; BIND_AUTO_CREATE creates the Blackbird
        // service if it isn't running.
        mAdController = new AdController(Metrics.getMetrics());
        bindService(new Intent(this, BlackbirdServiceImpl.class),
                mAdController, Context.BIND_AUTO_CREATE);
        mAdRefreshController = new AdRefreshController(mAdController);
        BlackbirdPluginHandler.initPlacementController(this, adManagerDeviceAttributesFeature.get());

        // Dumper runs only on non-user builds and is stopped in onTerminate under the same test.
        if (!Utils.isUserBuild()) {
            startService(new Intent(this, Dumper.class));
        }

        // Prime logic.
        if (ResourceMgr.getInstance(getApplicationContext()).getPfm() != null) {
            // Runs only when ResourceMgr already has a PFM.
            UserAccountManager.getInstance().refreshUserPrimeStatus();
        }
        DecoratedCoverView.doPreloading(this);
        ShadowDecoration.doPreloading(this);

        AnimValuesLauncher.init(getApplicationContext());
        MediaBrowseScreens.init(getApplicationContext());
        ImageURLHelper.init(getApplicationContext());

        AivContentCachingManager.initialize(this);

        MediaBrowseMissingImageFactory.registerResourceImages(getApplicationContext());

        // Image cache in the default SICS download directory; its in-memory and on-disk counts
        // come from integer resources chosen by LauncherLibrarySettings. setInstance publishes it
        // for code that doesn't hold this application.
        File imageDownloadDir = SicsConfigs.getDefaultDlCacheDir(this);
        mImageManager = new ImageManager(this, imageDownloadDir,
                "Launcher ImageManager",
                -1L,
                RemoteSettings.IMAGE_CACHE_CLEANUP_DELAY_MSEC.getValue(),
                getResources().getInteger(
                        LauncherLibrarySettings.getInstance().getMaxImageCacheInMemoryCountResourceId()),
                getResources().getInteger(
                        LauncherLibrarySettings.getInstance().getMaxImageCacheOnDiskCountResourceId()));

        ImageManager.setInstance(mImageManager);

        // Downloads under 50 ms are dropped: 49 ms is not recorded, while 120 ms is recorded as
        // 120,000,000 ns.
        mImageManager
                .setImageDownloadListener(new ImageManager.ImageDownloadListener() {
                    @Override
                    public void onImageDownloaded(IFileIdentifier identifier,
                            int durationMillis) {
                        // Only report downloads that take at least the
                        // threshold.
                        if (durationMillis >= IMAGE_DOWNLOAD_METRIC_LOW_THRESHOLD_MS) {
                            Metrics.getMetrics()
                                    .recordDurationMetric(
                                            LauncherMetrics.ImageManagement.ImageDownloadTime,
                                            TimeUnit.MILLISECONDS
                                                    .toNanos(durationMillis));
                        }
                    }
                });

        SearchView.initDrawables(this);

        // Search relies on mMBContext and mMBSystem from setupMediaBrowse.
        VoiceSearchManager.init(mMBContext);
        final SearchControllerImpl searchController = new SearchControllerImpl(
                mMBSystem.getMemoryCache(), mMBContext, mMBSystem.getSimpleMediaBrowseTaskFactory());
        // Voice buffers are not allocated on low-memory devices.
        if (!DeviceInfo.getInstance().isLowMemory()) {
            searchController.initVoiceBuffers();
        }
        // Registered as ComponentCallbacks, the search controller receives the application's
        // memory and configuration callbacks.
        registerComponentCallbacks(searchController);

        mSearchController = searchController;

        final SmartlistController smartlistController = new SmartlistControllerImpl(
                mMBSystem.getMemoryCache(), mMBContext);
        SmartlistManager.initManager(smartlistController,
                mMBSystem.getServiceController(), CmsProducer
                        .getInstance(getApplicationContext()));

        ProviderAppItemController.getInstance().initialize(
                mMBSystem.getServiceController());

        // The preloader shares the service controller, image manager and ad controller created
        // above, so it must follow them.
        PreemptivePreloader.getInstance().init(getApplicationContext(),
                getServiceController(), getImageManager(), mAdController);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(SYNC_EVENT_INTENT_NAME);
        registerReceiver(mSyncEventReceiver, filter, SYNC_EVENT_PERMISSION_NAME,
                null);

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory(DIAL_LAUNCH_EVENT_INTENT_CATEGORY);
        intentFilter.addAction(DIAL_LAUNCH_EVENT_INTENT_ACTION);
        // Registered for the action with the HOME category and no sender permission.
        registerReceiver(mDialLaunchEventReceiver, intentFilter);

        this.initComradeIntent();

        AivPlaybackReceiver.addListener(mAivFlingListener);

        UserNavigationTracker.getInstance().addOnUserNavigatedListener(
                mOnUserNavigatedListener);

        ClickStreamReporter.initialize(this,
                new BuellerClickStreamCustomerAdapter());

        // Nav key behavior is read from remote settings on the long-lived executor, and the screen
        // saver configured on the short-lived one, both off the main thread.
        final Runnable configNavBehavior = new Runnable() {
            @Override
            public void run() {
                LauncherLibrarySettings.getInstance().setNavLeftBehaviorIsBack(
                        RemoteSettings.NAVIGATION_LEFT_BEHAVIOR_AS_BACK.getValue());

                LauncherLibrarySettings.getInstance().setNavUpBehaviorIsBack(
                        RemoteSettings.NAVIGATION_UP_BEHAVIOR_AS_BACK.getValue());
            }
        };
        AsyncTaskManager.getExecutor(TaskType.LONG_LIVED).execute(configNavBehavior);

        final Runnable configureScreenSaver = new Runnable() {
            @Override
            public void run() {
                configScreenSaver(BuellerApplication.this);
            }
        };

        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(configureScreenSaver);

        getMetrics().get().recordCounterMetric(
                LauncherMetrics.Launcher.Startup);

        // For example 1,234,567,890 ns since onCreate gives 1234.56789 ms in the log.
        final long nanoseconds = System.nanoTime() - mStartOnCreateNano;
        getMetrics().get().recordDurationMetric(
                LauncherMetrics.Launcher.ApplicationCreate, nanoseconds);

        double milliseconds = ((double) nanoseconds)
                / TimeUnit.MILLISECONDS.toNanos(1);
        Log.i(TAG, "BuellerApplication.onCreate took " + milliseconds
                + "ms");

        // The tasks wait on mConfigChangedCountDownLatch, opened by onConfigChanged; the lambda
        // only logs on completion and returns Unit for the Kotlin side.
        startupTasks.executeStartupTasks(mConfigChangedCountDownLatch, () -> {
            Log.i(TAG, "Startup tasks finished");
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds the Dagger component from the modules it needs, publishes it through
     * Dependencies.get() and injects this application. Its endpoint, auth, profiles and FTV modules
     * are the ones setupMediaBrowse built for the MediaBrowse graph.
     */
    private void initializeDependencies() {
        final Dependencies dependencies = DaggerDependencies.builder()
                .analyticsModule(new AnalyticsModule(this))
                .endpointModule(new EndpointModule(mEndpointConfig))
                .fTVModule(mFtvModule)
                .mediaBrowsePublicModule(new MediaBrowsePublicModule(mMBSystem))
                .connectivityModule(new ConnectivityModule(this))
                .memoryModule(new MemoryModule(this))
                .authModule(mAuthModule)
                .profilesModule(mProfilesModule)
                .build();
        Dependencies.initializeDependencies(dependencies);
        dependencies.inject(this);
    }

    /**
     * The routing service is present when the device resolves its routing-info provider.
     */
    private boolean isRoutingServiceAvailable() {
        // resolveContentProvider returns null when no provider has that authority, which selects
        // the local endpoint config.
        return getPackageManager().resolveContentProvider("com.amazon.tv.routinginfo", 0) != null;
    }

    /** Keeps the foreground state that the home activity's start metrics read. */
    private final AppLifecycleListener.AppVisibilityListener mAppVisibilityListener =
            new AppLifecycleListener.AppVisibilityListener() {
                @Override
                public void onBecameBackground() {
                    mIsInForeground = false;
                }

                // Foreground is set by setCurrentActivity instead, where the resume is stamped.
                @Override
                public void onBecameForeground() {
                }
            };

    /**
     * Called by AppLifecycleListener with the activity being created or resumed, and with null
     * when it pauses. The first activity after the app was in the background stamps the resume.
     */
    public void setCurrentActivity(final Activity activity) {
        // Trace: on cold start the first activity sets foreground and both stamps to the same
        // value; another activity while in foreground changes no stamp; after onBecameBackground
        // the next activity moves only mOnResumeStartedTimeNS. A null activity never stamps or
        // changes foreground.
        mCurrentActivity = activity;
        if (activity != null && !mIsInForeground) {
            mIsInForeground = true;
            mOnResumeStartedTimeNS = SystemClock.elapsedRealtimeNanos();
            if (mOnResumeElapsedTimeNS == 0) {
                mOnResumeElapsedTimeNS = mOnResumeStartedTimeNS;
            }
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * The remote settings have been loaded (or reloaded): lets the startup tasks run.
     */
    @Override
    public void onConfigChanged(final String appConfigId, final IConfigManager configManager) {
        // A CountDownLatch counts down once; later config changes leave it open and have no
        // further effect here.
        mConfigChangedCountDownLatch.countDown();
    }

    public MBBootStrap getMBBootStrap() {
        return mMBBootStrap;
    }

    public boolean isPerfStatsInstalled() {
        return isPerfStatsInstalledWrapper.get().get();
    }

    public boolean isFarFieldDevice() {
        return isFarFieldDeviceWrapper.get().get();
    }

    public boolean isRoutingServiceEnabled() {
        // Decided by the class of the injected endpoint config: a Karma config means routing is
        // on.
        return endpointConfig.get() instanceof KarmaEndpointConfig;
    }

    /**
     * True when the platform offers SICS direct-texture drawables.
     */
    public boolean isDirectTextureSupported() {
        // Checked by class lookup on every call; a missing class means unsupported.
        try {
            Class.forName("com.amazon.sics.SicsDirectTextureDrawable");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public ParentalControlsManager getParentalControlsMgrInstance() {
        return parentalControlsManager.get();
    }

    public CdaProducer getCdaProducerInstance() {
        return cdaProducer.get();
    }

    /**
     * Needs mMBSystem, which setupMediaBrowse sets; synchronized so concurrent first calls create
     * one instance.
     */
    public synchronized VideoLibraryManager getVideoLibraryManager() {
        if (mVideoLibraryManager == null) {
            mVideoLibraryManager = new VideoLibraryManager(this, getServiceController());
        }
        return mVideoLibraryManager;
    }

    void setTraceUtil(final TraceUtil traceUtil) {
        mTraceUtil = traceUtil;
    }

    /**
     * True when the installed package declares the boolean meta-data key as true.
     */
    public boolean checkMetadata(final String packageName, final String key) {
        // A missing package, a missing metadata bundle and a missing key all give false.
        try {
            final ApplicationInfo info = getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Rotates the search data key now (the key store lost it), then refreshes the request context. */
    public void generateSearchDataKey() {
        // Runs on the calling thread; the supplier hands the task this application.
        new SearchDataKeyGenerationTask(() -> this, metrics).run();
    }

    /** Content comes in the new language: caches are dropped and the home screens reloaded. */
    public void onLocaleChangeEventReceived() {
        // Acts only in the launcher process; the home screens reload only if an account is
        // present.
        resetAndUpdateContext(false, false);
    }

    /** A Prime trial started: Prime status and the content that depends on it are refreshed. */
    public void onPrimeTrialSignupEventReceived() {
        // Status refresh is requested before the reset clears caches and rebuilds the request
        // contexts.
        UserAccountManager.getInstance().refreshUserPrimeStatus();
        resetAndUpdateContext(false, false);
    }

    /** The active profile changed: requests carry the new profile, so caches and home reload. */
    public void onProfileChange(final String profileId) {
        Log.i(TAG, "Profile changed to " + profileId);
        resetAndUpdateContext(false, false);
    }

    /**
     * Builds the MediaBrowse graph through its bootstrap and binds the MediaBrowse service. The
     * endpoint config and the user identity manager are built here, outside the graph, which hands
     * them out as given; the launcher's graph is built from the same modules.
     */
    private void setupMediaBrowse() {
        // A null mode (nav bar, Blackbird) builds nothing, leaving mMBSystem and the modules null.
        final MBBootStrap.ProcessMode processMode = getMBProcessMode();
        if (processMode == null) {
            Log.w(TAG, "No MediaBrowse process needed for current process");
        } else {
            // A resolvable routing-info provider selects the Karma config, otherwise the local
            // one.
            mEndpointConfig = isRoutingServiceAvailable()
                    ? new KarmaEndpointConfig(new KarmaWrapper(this), BuellerSettings.getInstance())
                    : new LocalEndpointConfig(new DozerExperience(), BuellerSettings.getInstance());
            mAuthModule = new AuthModule(this);
            mProfilesModule = new ProfilesModule(this);
            // Callbacks go to the main looper; work runs on the long-lived executor and on a new
            // single-thread scheduler created by each call.
            final UserIdentityManager userIdentityManager = new UserIdentityManager(
                    mProfilesModule.provideAmazonProfileManager(), mProfilesModule.providePrismProfileManager(),
                    this, mAuthModule.provideTokenManagement(), mAuthModule.provideAccountManager(),
                    new PrismRequestFactory(), mAuthModule.provideTokenKeys(), new Handler(Looper.getMainLooper()),
                    new ProfileUtil(new MsaInstructionHelper()), this, mEndpointConfig,
                    AsyncTaskManager.getExecutor(TaskType.LONG_LIVED), Executors.newSingleThreadScheduledExecutor(),
                    new NonMemberMode(this));
            mFtvModule = new FTVModule(this, userIdentityManager);
            // The bootstrap takes the process mode: SERVER in the media-browse process, CLIENT in
            // the launcher.
            mMBBootStrap = new MBBootStrap(processMode, new MetricsModule(), this,
                    userIdentityManager, mFtvModule.provideVideoRatingRestrictionHelper());
            mMBSystem = mMBBootStrap.createSystem(mEndpointConfig);
            mMBContext = mMBSystem.getMBContext();
            // connectServer runs after the system and its context exist.
            mMBBootStrap.connectServer();
        }
    }

    @Override
    public void onAmazonAccountCheckComplete(final boolean amazonAccountFound) {

        // Trigger processing if we are not in free time mode or switched out of
        // freetime.
        if (!isLaunchedFromFreeTime()) {
            // Contexts are set without reset whether or not an account was found, so requests
            // carry whatever account and location exist now.
            if (isLauncherProcess()) {
                // Set the request contexts without resetting
                setRequestContexts(false);
            }

            if (amazonAccountFound) {
                if (isLauncherProcess()) {
                    Log.i(MB_PRELOAD_AND_PFM_TAG, "Got current account: "
                            + UserAccountManager.getInstance().getAmazonAccount());
                }
                // The listener is removed only once an account is found.
                UserAccountManager.getInstance().removeAmazonAccountCheckListener();
                if (isLauncherProcess()) {
                    userAccountVerifiedObservable.notifyUserAccountVerified();
                }

                // Start the PFM check now that the account is available,
                // without loading home screen images into memory.
                mUserLocationRetrievalTask.fetchFromMAP(false, "Process startup");
            }
        }
    }

    /**
     * Does nothing without a preloader; otherwise cancels it and clears the lockout state so the
     * next preloadHomescreens starts at once.
     */
    private void cancelHomeScreenPreloads() {
        if (mHomeScreenPreloader != null) {
            mHomeScreenPreloader.cancelPreload();
            mPreLoadInProgress = false;
            mPreLoadStartTime = 0;
        }
    }

    /**
     * Preloads the global smartlists, the provider app items and the home
     * screens.
     */
    private void doMediaBrowsePreloads(final boolean putHomeImagesInMemory) {
        // Each global smartlist is requested with a null second argument, then the provider app
        // items, then the home screens; that last preload may be skipped by the lockout.
        final SmartlistManager.GlobalList[] globals = SmartlistManager.GlobalList
                .values();
        for (int i = 0; i < globals.length; i++) {
            SmartlistManager.getInstance().getSmartlist(globals[i], null);
        }

        ProviderAppItemController.getInstance().makeInitialRequest();
        preloadHomescreens(putHomeImagesInMemory);
    }

    /**
     * Registers the screen saver's broadcast receivers and applies its config; runs at launcher
     * startup and on each account change.
     */
    private void configScreenSaver(final Application app) {
        final ScreenSaverMgr config = MgrFactory.getInstance()
                .getScreenSaverMgr();
        config.registerBroadcastReceivers(app);
        config.updateScreenSaverForConfig(app);
    }

    @Override
    public void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // Only the launcher process trims. Images: COMPLETE 0.8, RUNNING_CRITICAL 0.55, MODERATE
        // 0.25, and BACKGROUND 0.12 only on low-memory devices. The MB cache is trimmed only on
        // low-memory devices: 0.3, 0.2, 0.2 and 0.1 for the same levels.
        if (isLauncherProcess()) {
            float mbCacheTrimPercent = 0.0f;
            float imageManagerTrimPercent = 0.0f;
            switch (level) {
            case TRIM_MEMORY_COMPLETE:
                Log.w(TAG, "TRIM_MEMORY_COMPLETE");
                imageManagerTrimPercent = 0.8f;
                if (DeviceInfo.getInstance().isLowMemory()) {
                    mbCacheTrimPercent = 0.3f;
                }
                break;
            case TRIM_MEMORY_MODERATE:
                Log.i(TAG, "TRIM_MEMORY_MODERATE");
                imageManagerTrimPercent = 0.25f;
                if (DeviceInfo.getInstance().isLowMemory()) {
                    mbCacheTrimPercent = 0.2f;
                }
                break;
            case TRIM_MEMORY_BACKGROUND:
                if (DeviceInfo.getInstance().isLowMemory()) {
                    imageManagerTrimPercent = 0.12f;
                    mbCacheTrimPercent = 0.1f;
                }
                break;
            // UI_HIDDEN and the two milder running levels trim nothing.
            case TRIM_MEMORY_RUNNING_MODERATE:
                // Purposeful fall through. No action.
            case TRIM_MEMORY_RUNNING_LOW:
                // Purposeful fall through. No action.
            case TRIM_MEMORY_UI_HIDDEN:
                break;
            case TRIM_MEMORY_RUNNING_CRITICAL:
                Log.w(TAG, "TRIM_MEMORY_RUNNING_CRITICAL");
                imageManagerTrimPercent = 0.55f;
                if (DeviceInfo.getInstance().isLowMemory()) {
                    mbCacheTrimPercent = 0.2f;
                }
                break;
            // Any other level is logged and leaves both percentages at 0, so nothing is trimmed.
            default:
                Log.e(TAG, "Unknown trim level: " + level + ", doing nothing)");
            }

            // A zero percentage means no trim call at all.
            if (mbCacheTrimPercent > 0.0f) {
                MediaBrowseCacheContext.getInstance().trimCaches(
                        mbCacheTrimPercent);
            }

            if (imageManagerTrimPercent > 0.0f) {
                if (mImageManager != null) {
                    mImageManager.trimMemory(imageManagerTrimPercent);
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated process environments.
        super.onTerminate();
        Metrics.shutdown();

        // Only shutdown if not launched from FreeTime mode
        // else the receivers were not registered in the first place.
        if (!FreeTimeUtil.isInFreeTime(this)
                && !FreeTimeUtil.isFreeTimeRebooted(this)) {
            unregisterReceiver(mAccountChangedReceiver);
            LauncherLibrary.shutdown();
            // Per-process undo: the nav bar's location receiver, or the launcher's DIAL receiver,
            // listeners, voice search and Dumper.
            switch (getProcessType()) {
            case NAV_BAR:
                unregisterReceiver(mUserLocationChangedLeftNavProcessReceiver);
                break;
            case LAUNCHER:
                unregisterReceiver(mDialLaunchEventReceiver);
                UserNavigationTracker.getInstance()
                        .removeOnUserNavigatedListener(mOnUserNavigatedListener);
                AivPlaybackReceiver.removeListener(mAivFlingListener);

                VoiceSearchManager.shutdown();

                if (!Utils.isUserBuild()) {
                    stopService(new Intent(this, Dumper.class));
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Resolved once: after a name is found, later calls return the cached type without scanning.
     */
    private void determineProcessType() {
        if (mProcessName == null) {
            mProcessName = findProcessNameFromAndroid();
            if (LAUNCHER_PROCESS.equals(mProcessName)) {
                mProcessType = ProcessType.LAUNCHER;
            } else if (GLOBAL_NAV_PROCESS.equals(mProcessName)) {
                mProcessType = ProcessType.NAV_BAR;
            } else if (MEDIA_BROWSE_SERVICE_PROCESS.equals(mProcessName)) {
                mProcessType = ProcessType.MEDIA_BROWSE;
            } else if (BLACKBIRD_SERVICE_PROCESS.equals(mProcessName)) {
                mProcessType = ProcessType.BLACKBIRD;
            }
        }
    }

    private boolean isLauncherProcess() {
        return getProcessType() == ProcessType.LAUNCHER;
    }

    private boolean isGlobalNavProcess() {
        return getProcessType() == ProcessType.NAV_BAR;
    }

    /**
     * Only MEDIA_BROWSE and LAUNCHER get a mode; setupMediaBrowse builds nothing for the null
     * result.
     */
    private MBBootStrap.ProcessMode getMBProcessMode() {
        MBBootStrap.ProcessMode processMode = null;
        switch (getProcessType()) {
        case MEDIA_BROWSE:
            processMode = MBBootStrap.ProcessMode.SERVER;
            break;
        case LAUNCHER:
            processMode = MBBootStrap.ProcessMode.CLIENT;
            break;
        default:
            processMode = null;
            break;
        }

        return processMode;
    }

    public String getCurrentProcessName() {
        determineProcessType();
        return mProcessName;
    }

    public ProcessType getProcessType() {
        determineProcessType();
        return mProcessType;
    }

    /**
     * Looks up the name of this process among the running app processes.
     *
     * @return The name of the process, or null if it was not found.
     */
    public String findProcessNameFromAndroid() {
        // Scans the running app processes for this process's pid.
        final Context context = getApplicationContext();
        assert context != null;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        int myPid = android.os.Process.myPid();

        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();

        if (procInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.pid == myPid) {
                    return processInfo.processName;
                }
            }
        }
        Log.e(TAG,
                "Failed to get process name. Can't classify process type.");
        return null;
    }

    public ImageManager getImageManager() {
        return mImageManager;
    }

    /**
     * Requires setupMediaBrowse to have set mMBSystem.
     */
    public ServiceController getServiceController() {
        return mMBSystem.getServiceController();
    }

    public AdController getAdController() {
        return mAdController;
    }

    public AdRefreshController getAdRefreshController() {
        return mAdRefreshController;
    }

    public MBContext getMBContext() {
        return mMBContext;
    }

    public SearchController getSearchController() {
        return mSearchController;
    }

    public ReferenceItemFetchController getReferenceItemFetchController() {
        return mMBSystem.getReferenceItemFetchController();
    }

    /** Restarts the nav bar when the user location is changed by OOBE. */
    private final BroadcastReceiver mUserLocationChangedLeftNavProcessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // True means the broadcast came from outside the launcher, so the nav bar restarts to
            // pick up the new location.
            boolean needToRestartNavBar = mUserLocationRetrievalTask
                    .handleUserLocationChangedBroadcast(intent);
            if (needToRestartNavBar) {
                Log.i(TAG, "Restarting navBar after broadcast from OOBE");
                Navigator.restart(context, false);
            }
        }
    };

    /**
     * The launcher and media-browse handlers go through the static instance and ignore the restart
     * flag; in the media-browse process onUserLocationRetrieved does nothing, so only
     * UserLocationManager's state and any fetch change.
     */
    public static class UserLocationChangedLauncherProcessReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            getApplication().mUserLocationRetrievalTask
                    .handleUserLocationChangedBroadcast(intent);
        }
    }

    public static class UserLocationChangedMediaBrowseProcessReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            getApplication().mUserLocationRetrievalTask
                    .handleUserLocationChangedBroadcast(intent);
        }
    }

    /**
     * Sender permission for the nav bar's location receiver, the source tag marking the launcher's
     * own broadcasts, and the permission receivers need for the launcher's broadcast.
     */
    private static final String USER_LOC_CHANGED_INTENT_PERMISSION = "com.amazon.device.permission.SEND_OOBE_REGISTRATION";
    private static final String USER_LOCATION_CHANGED_BROADCAST_SOURCE_LAUNCHER = "launcher";
    private static final String RECEIVE_USER_LOCATION_CHANGED_PERMISSION = "com.amazon.tv.oobe.RECEIVE_USER_LOCATION_CHANGED";

    public void preloadHomescreens(boolean putHomeImagesInMemory) {
        // With PRELOAD_LOCKOUT_MS at 45,000: a preload in progress that started 10 s ago blocks
        // the call; one started 50 s ago no longer does, and a new preload replaces it. With none
        // in progress the elapsed time isn't consulted.
        long timeSinceLastPreloadMs = SystemClock.elapsedRealtime()
                - mPreLoadStartTime;
        if (mPreLoadInProgress && (timeSinceLastPreloadMs <= PRELOAD_LOCKOUT_MS)) {
            Log.i(MB_PRELOAD_AND_PFM_TAG, String.format("Not preloading since "
                    + "a preload is in progress started %1$.3fs ago",
                    (float) timeSinceLastPreloadMs / 1000));
        } else {
            Log.i(MB_PRELOAD_AND_PFM_TAG,
                    "Preloading home screens. putHomeImagesInMemory="
                            + putHomeImagesInMemory);
            mPreLoadInProgress = true;
            mPreLoadStartTime = SystemClock.elapsedRealtime();
            // A new preloader per call, reporting to mPreloadingCompletedListener. This method
            // doesn't cancel the previous one; the reset and restart paths do so first via
            // cancelHomeScreenPreloads.
            mHomeScreenPreloader = new HomescreensPreloadingUtil(
                    mMBSystem.getServiceController(), mImageManager,
                    mPreloadingCompletedListener, getApplicationContext(),
                    putHomeImagesInMemory, mAdController);

            mHomeScreenPreloader.preloadInitialData();
        }
    }

    public IDialogCreator getDialogCreator() {
        return mDialogCreator;
    }

    // Broadcasts the find comrade intent, including to stopped packages.
    private void initComradeIntent() {
        // The action string is read from resources.
        final Intent intent = new Intent(
                getString(R.string.find_comrade_intent));
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        sendBroadcast(intent);
    }

    /**
     * Clears the MB and smartlist caches, resets the request contexts and
     * either fetches the PFM or preloads the initial data.
     *
     * @param putHomeImagesInMemory
     *            Indicates if the images used on the home screen should be put
     *            into memory after they are downloaded as part of the preload.
     * @param needToFetchPFM
     *            True if you want to trigger a fetch from MAP as part of
     *            resetting the context.
     */
    private void resetAndUpdateContext(final boolean putHomeImagesInMemory,
            final boolean needToFetchPFM) {
        // Outside the launcher process nothing happens. Caches are cleared before the contexts are
        // reset and the preloads restarted, so the preload that follows fetches afresh.
        if (isLauncherProcess()) {
            Log.i(MB_PRELOAD_AND_PFM_TAG,
                    "Reset MediaBrowse. putHomeImagesInMemory="
                            + putHomeImagesInMemory + " needToFetchPFM="
                            + needToFetchPFM);
            Log.i(TAG, "Clearing MB cache");
            MediaBrowseCacheContext.getInstance().clearCaches();
            setRequestContexts(true);
            Log.i(TAG, "Clearing GlobalSmartlist caches");
            SmartlistManager.getInstance().clearSmartlistCaches();
            cancelHomeScreenPreloads();
            // With a fetch, the preload waits for its result in onUserLocationRetrieved; without
            // one it preloads now, but only if an account exists.
            if (needToFetchPFM) {
                mUserLocationRetrievalTask.fetchFromMAP(
                        putHomeImagesInMemory, "MediaBrowse reset");
            } else if (UserAccountManager.getInstance().hasAmazonAccount()) {
                doMediaBrowsePreloads(putHomeImagesInMemory);
            }
            final PrimeOfferQueryHandler primeOfferQueryHandler = new PrimeOfferQueryHandler(
                    getContentResolver());
            // resetPrimeStatus runs after every launcher reset, whichever branch ran.
            primeOfferQueryHandler.resetPrimeStatus();
        }
    }

    /**
     * Set the request context for both MB requests and/or Ad requests.
     * Critical info for these requests is both the user's account name and MBSUrl.
     */
    public void setRequestContexts(final boolean reset) {
        Log.i(TAG, "Setting MB and ad request context, reset=" + reset);
        String accountName = UserAccountManager.getInstance()
                .getAmazonAccount();
        final String pfm = UserLocationManager.getPreferredMarketplace();
        final String cor = UserLocationManager.getCountryOfResidence();

        if (TextUtils.isEmpty(accountName)) {
            Log.w(TAG, "Account is null or empty");
        }
        if (TextUtils.isEmpty(pfm)) {
            Log.w(TAG, "PFM is null or empty");
        }
        if (TextUtils.isEmpty(cor)) {
            Log.w(TAG, "COR is null or empty");
        }

        // MB contexts are set even when a value is empty, which is only logged; the profile comes
        // from the injected user identity manager.
        requestContextUtil.get().setRequestContexts(this, getServiceController(), reset, accountName,
                userIdentityManager.get().getActiveProfileID(), Locale.getDefault(), pfm, cor, null);

        // Only set the ad request context when all values are present
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(pfm)
                && !TextUtils.isEmpty(cor)) {
            // Example: account and COR present but PFM empty means the MB contexts are updated
            // while the ad controller keeps its previous context.
            mAdController.setRequestContext(new LauncherAdRequestContext(accountName, pfm, cor, false));
        }
    }

    /** CountDownLatch to wait for Application.onCreate() */
    private static final CountDownLatch sOnCreateCountDownLatch = new CountDownLatch(
            1);

    /**
     * Wait for BuellerApplication.onCreate() to finish executing.
     */
    public static boolean waitForOnCreate(long timeout, TimeUnit units) {
        // Returns true once onCreate counted down, false on timeout or on an interrupt, which is
        // logged.
        boolean success = false;
        try {
            success = sOnCreateCountDownLatch.await(timeout, units);
        } catch (InterruptedException e) {
            Log.d(TAG, "An interrupt occurred while waiting for Application onCreate()", e);
        }
        return success;
    }

}
