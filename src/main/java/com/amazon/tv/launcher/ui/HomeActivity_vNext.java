/*
 * Runs the home screen of a scene-based TV launcher. It loads scenes handed over by a scene-load
 * callback, and sends home, navigate-node and mapped action intents either to a navigation
 * controller (when the Burton feature is on) or to the inherited scene navigator; it also handles
 * BACK, MENU and D-pad keys. Static flags survive recreation (initialized, warm start, loaded at
 * least once) and decide whether a resume or a fully drawn home is logged as a cold, warm or hot
 * start, and which timestamp it is measured from. A pre-draw listener times the first frame and
 * marks drawing done once frames stop for 750 ms, while event bus callbacks track which home scene
 * nodes have loaded before reportFullyDrawn is called. Injected setters fill the dependencies in
 * onCreate, and event bus registration runs on a background executor behind a lock so that it
 * cannot take effect after onDestroy has unregistered.
 */
package com.amazon.tv.launcher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.tracing.Trace;

import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.audio.LauncherAudioManager;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.common.SceneNodeExtensions;
import com.amazon.tv.launcher.content.NonMemberUtil;
import com.amazon.tv.launcher.devtools.FlickerPixel;
import com.amazon.tv.launcher.eventbus.ExperienceChangeEvent;
import com.amazon.tv.launcher.eventbus.HomeIntentEvent;
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.LauncherStartupFinishedEvent;
import com.amazon.tv.launcher.eventbus.LocaleChangedEvent;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppInfoFetcher;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.RowVisibilityMetricsReporter;
import com.amazon.tv.launcher.metrics.launch.TabFullyDrawn;
import com.amazon.tv.launcher.navigation.NavigationController;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.loading.AppTransitionManager;
import com.amazon.tv.launcher.ui.sceneflow.navigators.LauncherSceneNavigator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.util.BurtonSoundPool;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.sceneflow.scene.ScenePresenter;
import com.amazon.tv.util.UserLocationManager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the optimistic-update proxy so that a context menu presenter can leave a listener
 * here, which onActivityResult calls back at most once with the action the user chose.
 */
public class HomeActivity_vNext extends SceneFlowActivity implements ItemCardContextMenuPresenter.IOptimisticUpdateProxy {
    private static final String TAG = HomeActivity_vNext.class.getSimpleName();
    /**
     * Dependencies wrapped in Lazy are built on their first get(), which may run on the main
     * thread or on a background executor, depending on the caller.
     */
    private Lazy<NavMenuController> mNavMenuController;
    private Lazy<DebouncerFactory> mDebouncerFactory;
    private Lazy<NavigationController> mNavigationController;
    private Lazy<NetworkMonitor> mNetworkMonitor;
    private BurtonSoundPool mBurtonSoundPool;
    private BurtonFeature mBurtonFeature;
    private PerfEventFactory mPerfEventFactory;
    // Main-thread handler for delayed UI work
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LogWrapper mLogWrapper;
    private Lazy<IMetricsReporter> mMetrics;
    /**
     * Set in onCreate only when home has loaded before, and used as the start time of the
     * warm-start home load metric.
     */
    private long mHomePageLoadWarmStartTimeInNS;
    /**
     * Set in onStart only for a hot start (loaded before and not recreated), and used as the start
     * time of the hot-start home load metric.
     */
    private long mHomePageLoadHotStartTimeInNS;
    private RemoteSettings mRemoteSettings;
    private AppTransitionManager mAppTransitionManager;
    /**
     * Stays true until the first pre-draw callback has logged either the first-frame metric or its
     * error metric.
     */
    private boolean mIsFirstFrame = true;
    /**
     * Guards mEventBusReleased so that the background registration from onCreate and the
     * unregistration in onDestroy cannot interleave; once released, a late registration task does
     * nothing.
     */
    private final Object mEventBusLock = new Object();
    private boolean mEventBusReleased = false;
    private RecentRefreshManager mRecentRefreshManager;
    /**
     * Injected directly and used for the FR auto-focus check in goHome, while the Lazy field below
     * serves key handling and the pre-Burton navigator.
     */
    @Nullable
    private FRFocusFeatureManager mFrFocusFeatureManager;
    private Lazy<FRFocusFeatureManager> mFRFocusFeatureManager;
    private TabFullyDrawn mTabFullyDrawn;
    private SystraceMarker mSystraceMarker;
    private Lazy<EventBus> mEventBus;
    /**
     * Labels of the scene nodes whose loaded state holds back the fully drawn report; filled on
     * the first home component event.
     */
    private Set<String> mSceneNodeLabels;
    /**
     * Only 1920x1080 is accepted by isValidDisplaySettings, and lookups depend on the value-based
     * equals and hashCode of ResolutionDimension.
     */
    private static Set<ResolutionDimension> sSupportedResolutions = new HashSet<ResolutionDimension>() {{
        add(new ResolutionDimension(1920, 1080));
    }};

    private Lazy<NonMemberUtil> mNonMemberUtil;
    private Lazy<HarmfulAppInfoFetcher> mHarmfulAppInfoFetcher;
    /**
     * Maps intent actions received in onNewIntent to the nav node each one opens; any other action
     * that is neither a home intent nor a navigate-node intent is ignored.
     */
    private static final ImmutableMap<String, String> sActionNodeId = ImmutableMap.of(
            Settings.ACTION_SETTINGS, "l_settings",
            "com.amazon.tv.action.NAVIGATE_TO_GAMES", "apps"
    );
    /**
     * True from the fade-in set up in onStart until the next onStop, so the root view is hidden
     * and faded in once per visible period.
     */
    private boolean mIsOnHome = false;

    /**
     * Static so the values outlive activity recreation: sInitialized becomes true on the first
     * goHome, sIsWarmStart is set when onCreate gets saved state and cleared after the warm resume
     * metric is logged, and sHomeLoadedAtLeastOnce becomes true at the first onStop.
     */
    private static boolean sInitialized = false;
    private static boolean sIsWarmStart = false;
    private static boolean sHomeLoadedAtLeastOnce = false;

    /**
     * Held until a successful context menu result carries a valid action, then cleared, so each
     * listener fires at most once.
     */
    private ItemCardContextMenuPresenter.IOptimisticActionListener mOptimisticActionListener;
    private Lazy<MenuButtonRemapFeatureCheck> mMenuButtonRemapFeatureCheck;

    /**
     * Reads the current metrics of the default display into a new object; the background task in
     * onResume calls it.
     */
    DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * A 1920x1080 display matches; 3840x2160, or a rotated 1080x1920, builds an unequal key and
     * returns false.
     */
    boolean isValidDisplaySettings(DisplayMetrics displayMetrics) {
        // Currently only 1080p displays are supported.
        return sSupportedResolutions.contains(new ResolutionDimension(displayMetrics.widthPixels,
                displayMetrics.heightPixels));
    }

    /**
     * Needs ACTION_MAIN plus at least one of the home, launcher or leanback launcher categories;
     * an ACTION_MAIN intent with none of them is not treated as home.
     */
    private boolean isHomeIntent(Intent intent) {
        return (intent.hasCategory(Intent.CATEGORY_HOME)
                || intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                || intent.hasCategory(Intent.CATEGORY_LEANBACK_LAUNCHER))
                && Intent.ACTION_MAIN.equals(intent.getAction());
    }

    /**
     * AndroidInjection.inject in onCreate calls these Inject setters, so every field they set is
     * ready from that point on.
     */
    @Inject
    void setEventBus(Lazy<EventBus> bus) {
        mEventBus = bus;
    }

    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        mLogWrapper = logWrapper;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setMetrics(Lazy<IMetricsReporter> metrics) {
        mMetrics = metrics;
    }

    @Inject
    void setAppTransitionManager(AppTransitionManager appTransitionManager) {
        mAppTransitionManager = appTransitionManager;
    }

    @Inject
    void setNavMenuController(Lazy<NavMenuController> navMenuController) {
        mNavMenuController = navMenuController;
    }

    @Inject
    void setDebouncerFactory(Lazy<DebouncerFactory> debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
    }

    @Inject
    void setRecentRefreshManager(RecentRefreshManager recentRefreshManager) {
        mRecentRefreshManager = recentRefreshManager;
    }

    @Inject
    void setFRFocusFeatureManager(Lazy<FRFocusFeatureManager> frFocusFeatureManager) {
        mFRFocusFeatureManager = frFocusFeatureManager;
    }

    @Inject
    void setFrFocusFeatureManager(FRFocusFeatureManager frFocusFeatureManager) {
        mFrFocusFeatureManager = frFocusFeatureManager;
    }

    @Inject
    void setNavigationController(Lazy<NavigationController> navigationController) {
        mNavigationController = navigationController;
    }

    @Inject
    void setTabFullyDrawn(TabFullyDrawn tabFullyDrawn) {
        mTabFullyDrawn = tabFullyDrawn;
    }
    
    @Inject
    void setSystraceMarker(SystraceMarker marker) {
        mSystraceMarker = marker;
    }

    @Inject
    void setNetworkMonitor(Lazy<NetworkMonitor> networkMonitor) { mNetworkMonitor = networkMonitor; }

    @Inject
    void setPerfEventFactory(PerfEventFactory perfEventFactory) {
        mPerfEventFactory = perfEventFactory;
    }

    @Inject
    void setNonMemberUtil(Lazy<NonMemberUtil> nonMemberUtil) {
        mNonMemberUtil = nonMemberUtil;
    }

    @Inject
    void setHarmfulAppInfoFetcher(Lazy<HarmfulAppInfoFetcher> harmfulAppInfoFetcher) {
        mHarmfulAppInfoFetcher = harmfulAppInfoFetcher;
    }

    @Inject
    void setMenuButtonRemapFeatureCheck(Lazy<MenuButtonRemapFeatureCheck> menuButtonRemapFeatureCheck) {
        mMenuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
    }

    @Inject
    void setBurtonFeature(BurtonFeature burtonFeature) {
        mBurtonFeature = burtonFeature;
    }

    @Inject
    void setBurtonSoundPool(BurtonSoundPool burtonSoundPool) {
        mBurtonSoundPool = burtonSoundPool;
    }

    @Nullable
    private LauncherAudioManager mAudioManager;
    /**
     * Opens the async trace sections that the first pre-draw closes, takes the warm-start time
     * before injection, and injects dependencies before super.onCreate so the later steps here can
     * use them.
     */
    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Trace.beginAsyncSection("Launcher_HomeActivity_FirstFrameOnCreate", 0);
        Trace.beginAsyncSection("Launcher_HomeActivity_FirstFrameOnResume", 0);
        Trace.beginAsyncSection("FTVL.NavigationEvent.home_destination.", 0);
        // A warm home-load start time is only needed after an earlier home load; on the very first
        // launch the application's cold start time is used instead.
        if (isHomeLoadedAtLeastOnce()) {
            mHomePageLoadWarmStartTimeInNS = SystemClock.elapsedRealtimeNanos();
        }

        AndroidInjection.inject(this);

        setUsesSurfaceViews(true);

        super.onCreate(savedInstanceState);
        // Restore the intent saved before the activity was recreated
        if (savedInstanceState != null) {
            // Saved state means the activity was recreated, so the next resume and home load are
            // counted as a warm start.
            sIsWarmStart = true;
            // Restores the intent that onSaveInstanceState stored under the same key, so getIntent
            // returns the last intent and not the one that recreated the activity.
            Intent savedIntent = savedInstanceState.getParcelable("com.amazon.tv.launcher.HomeActivity.LAST_INTENT");
            if (savedIntent != null)
                setIntent(savedIntent);
        }
        // Registration runs off the main thread; the lock and the released flag turn it into a
        // no-op if onDestroy has already unregistered, which would otherwise leave a destroyed
        // activity subscribed.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(() -> {
            synchronized (mEventBusLock) {
                if (!mEventBusReleased) {
                    mEventBus.get().register(HomeActivity_vNext.this);
                }
            }
        });

        // Gives onReady to the Burton feature's scene-load callback so that scenes it produces are
        // loaded here; the lambda returns Unit because the callback is a Kotlin function type.
        mBurtonFeature.getSceneLoadCallback().tryEmit(it -> { onReady(it); return Unit.INSTANCE; });
        // Add Burton as an observer to nav menu controller
        mNavMenuController.get().addObserver(mBurtonFeature);


        // The container may already be set by the inherited activity; if not, it is looked up and
        // painted black.
        if(mContainerView == null) {
            mContainerView = findViewById(R.id.scene_node_container);
            mContainerView.setBackgroundColor(getResources().getColor(R.color.black, getTheme()));
        }
        // The pre-draw listener drives both the first-frame metric and the draw-completed timer;
        // mPostDrawRunnable removes it.
        mContainerView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);

        FlickerPixel.attachIfEnabled(mContainerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is set under the same lock the registration task takes, so a task still queued
        // sees it and skips registering.
        synchronized (mEventBusLock) {
            mEventBusReleased = true;
            mEventBus.get().unregister(this);
        }
        mTabFullyDrawn.onDestroy();

        // Frees the sound pool and audio context; the manager is set to null so getAudioManager
        // returns null afterwards.
        if (null != mBurtonSoundPool) {
            mBurtonSoundPool.release();
        }

        if (null != mAudioManager) {
            mAudioManager.cleanupAudioContext();
            mAudioManager = null;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        // Creates the audio manager at most once per activity instance, since onDestroy is the
        // only place that clears it.
        if (getAudioManager() == null){
            initAudioManager();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10: context menu result, 21: account registration result
        if (requestCode == 10) {
            // Only RESULT_OK is handled, and only when a listener is waiting. Both extras must be
            // non-null and the action must be one of the two list actions; otherwise the result is
            // logged and the listener is kept.
            if (resultCode == Activity.RESULT_OK) {
                Logger.i(TAG, "Received a successful action from the context menu");
                if (mOptimisticActionListener != null) {
                    if (data == null) {
                        Logger.e(TAG, "Received null data from context menu result");
                        return;
                    }
                    String actionType = data.getStringExtra("actionType");
                    String cardId = data.getStringExtra("cardId");
                    if (actionType == null || cardId == null) {
                        Logger.e(TAG, String.format("Received null data. actionType: %s | cardId: %s", actionType, cardId));
                    } else if (actionType.equals("MOVE_TO_FRONT_OF_LIST") || actionType.equals("REMOVE_FROM_LIST")) {
                        Logger.i(TAG,() ->  "Passing action type back to listener: " + actionType);
                        // The listener is dropped after a valid action so that a later result
                        // cannot reach it a second time.
                        mOptimisticActionListener.onOptimisticAction(actionType, cardId);
                        mOptimisticActionListener = null;
                    } else {
                        Logger.e(TAG, () -> "Received an invalid ActionType: " + actionType);
                    }
                }
            }
        } else if (requestCode == 21) {
            // A successful registration result is passed to the non-member helper; other result
            // codes are ignored.
            if (resultCode == Activity.RESULT_OK) {
                Logger.i(TAG, "Successful registered with an amazon account.");
                mNonMemberUtil.get().onRegistrationSucceed();
            }
        }
    }

    public LauncherAudioManager getAudioManager() {
        return mAudioManager;
    }

    public void initAudioManager() {
        this.mAudioManager = new LauncherAudioManager(this);
    }

    @Override
    protected void onStart() {
        // A hot start is a restart of this same instance after home has loaded once, without
        // recreation; warm starts take their time from onCreate instead.
        if (isHomeLoadedAtLeastOnce() && !sIsWarmStart) {
            mHomePageLoadHotStartTimeInNS = SystemClock.elapsedRealtimeNanos();
        }

        /* Hide home until its components are stabilized, then fade it in */
        if (!mIsOnHome && mRemoteSettings.getVISIBILITY_ORCHESTRATION_ENABLED().getValue()) {
            /*
             * The reason why the alpha of only the android root view is changed instead of the alpha of the whole
             * content is to keep the nav bar and the status bar visible and revealed in synced transition with the
             * in-content UX.
             */
            View homeView = getWindow().getDecorView().getRootView();
            // Hidden right away; the orchestrator runs the fade-in once the home component has
            // stabilized or the timeout has passed.
            homeView.setAlpha(0.f);
            long timeoutUAT;
            if (mBurtonFeature.isBurtonEnabled()) {
                /*
                 * Time after which the fade-in is forced to start if home has not stabilized earlier.
                 */
                timeoutUAT = 200L;
            } else {
                // Without Burton the forced fade-in timeout comes from remote settings instead of
                // the fixed 200 ms.
                timeoutUAT = mRemoteSettings.getSCREEN_VISIBILITY_ORCHESTRATION_TIMEOUT_MS().getValue();
            }
            // Posts an observation for the component named home; the orchestrator later invokes
            // the lambda, which fades the root view from 0 to 1 over the remotely set duration
            // with an accelerate-decelerate curve.
            VisibilityOrchestrator.INSTANCE.postEvent(new VisibilityOrchestrationEvent
                    .ObserveComponentEvent(
                            "home",
                    () -> getWindow()
                            .getDecorView()
                            .getRootView()
                            .animate()
                            .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                            .setDuration(mRemoteSettings.getSCREEN_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS().getValue())
                            .alpha(1.f),
                    timeoutUAT
            ));
            // Set after posting, so the fade-in is set up only once until onStop clears the flag.
            mIsOnHome = true;
        }

        super.onStart();

        // Re-arms the one-time widget-drawn perf event in onHomePageComponentLoaded for this
        // visible period.
        mIsMicroMetricsGenerated = false;

        // Verify that burton is still attached as an observer
        mNavMenuController.get().addObserver(mBurtonFeature);
        // Sends an explicit broadcast to one fixed receiver component from a background executor,
        // so the start path does not wait on it.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(() -> {
            Intent launcherBootBroadcast = new Intent();
            launcherBootBroadcast.setAction("com.amazon.sneakpeek.LAUNCHER_INITIATED_ACTION");
            launcherBootBroadcast.setComponent(new ComponentName("com.amazon.sneakpeek", "com.amazon.sneakpeek.receiver.LauncherBroadcastReceiver"));
            sendBroadcast(launcherBootBroadcast);
        });

        // Recents checks run only while the activity is started; onStop tears them down.
        mRecentRefreshManager.initializeRecentsCheck();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every stop marks home as loaded once, so later starts are measured as hot or warm rather
        // than cold.
        mIsOnHome = false;
        setHomeLoadedAtLeastOnce(true);
        // Remove burton as an observer while stopped
        mNavMenuController.get().deleteObserver(mBurtonFeature);
        mRecentRefreshManager.teardownRecentsCheck();
        // Clears the tab fully-drawn tracking on each stop; onDestroy also calls its own teardown.
        mTabFullyDrawn.clear();
    }

    @Subscribe
    public void onLocaleChange(LocaleChangedEvent ev) {
        Logger.i(TAG,"Received Locale Changed Event");
        mNavMenuController.get().onLocaleChange();
    }

    /*
     * Refreshes the navigation menu whenever the experience changes.
     */
    @Subscribe
    public void onExperienceChange(ExperienceChangeEvent ev) {
        Logger.i(TAG,"Received Experience Change Event");
        mNavMenuController.get().onExperienceChange();
    }

    /**
     * A sticky subscription receives the event even if it was posted before this activity
     * registered; removing it afterwards keeps later registrations from handling the same startup
     * again.
     */
    @Subscribe(sticky = true)
    public void onLauncherStartupFinished(LauncherStartupFinishedEvent ev) {
        Logger.i(TAG, "Launcher startup finished event");
        mNavMenuController.get().onLauncherStartupFinished();
        mEventBus.get().removeStickyEvent(ev);
    }

    @Override
    protected void onResume() {
        Trace.beginSection("FTVL.HomeActivity.onResume");
        super.onResume();
        // When the home activity is reloaded, display an immersive activity
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // When the remote flag is on, FLAG_ALT_FOCUSABLE_IM is cleared 100 ms after resume and set
        // again 100 ms after that, so the window goes without it for one short interval; onPause
        // clears it again.
        if (mRemoteSettings != null && mRemoteSettings.getUseNonIMEWindowFlag().getValue() == true) {
            mHandler.postDelayed(() -> {
                getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                mHandler.postDelayed(() -> {
                    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }, 100);
            }, 100);
        }

        // The broadcast, the display check and the metric logging run on a background executor, so
        // getDisplayMetrics and recordStartDurationMetric are called off the main thread.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                // Notify the appstore that home has resumed
                Dependencies.get().getCdaBroadcastManager().sendThrottledHomeResumedBroadcastToAppstore();

                DisplayMetrics displayMetrics = getDisplayMetrics();
                // A display that is not 1080p is logged and counted, but the resume goes on.
                if (!isValidDisplaySettings(displayMetrics)) {
                    Logger.wtf(TAG, () -> "Got bad display settings: " + displayMetrics);
                    mMetrics.get().recordCounterMetric(LauncherMetrics.Launcher.ResolutionCheckFailed);
                }
                Logger.i(TAG, () -> "OnResume - display settings: " + displayMetrics);
                Util.recordHomeScreenShownMetric();
                recordStartDurationMetric();
            }
        });
        Trace.endSection();
    }

    // Stores the BuellerApplication.mOnResumeStartedTimeNS the last time recordStartDurationMetric() was called
    private long mLastOnResumeStartedTimeNS;

    /**
     * Picks cold, warm or hot from the static flags. Not initialized means cold, measured from
     * application onCreate; otherwise warm or hot are measured from the application's onResume
     * start time.
     */
    private void recordStartDurationMetric() {
        // Only report when mOnResumeStartedTimeNS has changed since the last call, so that returning to home
        // through the back stack is not reported again.
        if (BuellerApplication.mIsInForeground) {
            long onResumeStartedTimeNS = BuellerApplication.mOnResumeStartedTimeNS;

            // If the stored value is 5,000,000,000 and the application still reports
            // 5,000,000,000, nothing is logged; a new foreground resume at 9,000,000,000 is stored
            // and measured.
            if (onResumeStartedTimeNS != mLastOnResumeStartedTimeNS) {
                mLastOnResumeStartedTimeNS = onResumeStartedTimeNS;
                String message;
                MetricDef sampler;
                long duration;

                if (isInitialized()) {
                    duration = SystemClock.elapsedRealtimeNanos() - mLastOnResumeStartedTimeNS;
                    // Both operands are long, so the division truncates before the result is
                    // widened: 1,234,567,890 ns divided by 1,000,000 gives 1234.0 ms.
                    double durationMilli = duration / TimeUnit.MILLISECONDS.toNanos(1);
                    // Cleared once the warm resume is logged, so the next resume of a live
                    // instance counts as hot.
                    if (sIsWarmStart) {
                        message = "It took " + durationMilli + "ms to finish resuming from Warm Start.";
                        sampler = LauncherMetrics.Launcher.BuellerApplicationWarmStart;
                        sIsWarmStart = false;
                    } else {
                        message = "It took " + durationMilli + "ms to finish resuming from Hot Start.";
                        sampler = LauncherMetrics.Launcher.BuellerApplicationHotStart;
                    }
                } else {
                    // Cold starts are measured from application onCreate; the T2 branch of the
                    // HTTP thread priority feature logs under its own metric and message.
                    duration = SystemClock.elapsedRealtimeNanos() - BuellerApplication.mOnCreateElapsedTimeNS;
                    double durationMilli = duration / TimeUnit.MILLISECONDS.toNanos(1);
                    if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                        message = "Http Request T2: It took " + durationMilli + "ms to finish resuming from Cold Start.";
                        sampler = LauncherMetricsGroup2.HttpRequestWeblab.BuellerApplicationColdStartT2;
                    } else {
                        message = "It took " + durationMilli + "ms to finish resuming from Cold Start.";
                        sampler = LauncherMetrics.Launcher.BuellerApplicationColdStart;
                    }
                }
                // The log wrapper receives the message, the raw nanosecond duration and the chosen
                // metric together.
                mLogWrapper.i(TAG, message, duration, sampler);
            }
        }
    }

    /**
     * Static state shared by all activity instances; goHome sets it to true on its first call.
     */
    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void setInitialized(boolean initialized) {
        sInitialized = initialized;
    }

    public static boolean isHomeLoadedAtLeastOnce() {
        return sHomeLoadedAtLeastOnce;
    }

    /**
     * Set by any D-pad key on home and cleared in onPause; while it is set,
     * onHomePageComponentLoaded skips reportFullyDrawn because the user moved before the load
     * finished.
     */
    private static boolean sKeyPadPressOnHome = false;

    public static boolean isKeyPadPressOnHome() {
        return sKeyPadPressOnHome;
    }

    public static void setKeyPadPressOnHome(boolean keyPadPress) {
        sKeyPadPressOnHome = keyPadPress;
    }

    public static void setHomeLoadedAtLeastOnce(boolean loaded) {
        sHomeLoadedAtLeastOnce = loaded;
    }

    /**
     * The message shows whole milliseconds while the metric gets raw nanoseconds; for example,
     * 2,500,600,000 ns since the start logs 2500.
     */
    private void reportHomePageLoadTimeMetrics(String startupType, long startTimeNS, MetricDef sampler) {
        long duration = SystemClock.elapsedRealtimeNanos() - startTimeNS;
        mLogWrapper.i(TAG, "reportFullyDrawn in ms for Launcher home load "
                + startupType + " is :" + TimeUnit.NANOSECONDS.toMillis(duration), duration, sampler);
    }

    /**
     * Handles the back, menu and d-pad keys on home.
     * <ul>
     * <li>D-pad keys mark that the user pressed a key during the home load.</li>
     * <li>The MENU key shows the slideout when the menu button remap is enabled.</li>
     * <li>BACK and MENU are consumed when the fragment back stack is empty.</li>
     * </ul>
     *
     * @param keyCode The key that was pressed.
     * @param event The associated key event.
     * @return True if the event was handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When focus is on the node tagged global_hero and FR auto-expand is off, DPAD_UP
        // broadcasts a force-expand message, and normal key handling then continues.
        if ((mNavigator != null) && (mNavigator.getCurrentNode() != null)
                && "global_hero".equals(mNavigator.getCurrentNode().getTag())
                && KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()
                && !mFRFocusFeatureManager.get().shouldFRAutoExpand()) {
            mNavigator.broadcastMessage("hero_force_expand", this, null);
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                setKeyPadPressOnHome(true);
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MENU:
                // When the remap is disabled, the MENU case has no break and falls into the BACK
                // case, so MENU is consumed whenever the fragment back stack is empty.
                if (KeyEvent.KEYCODE_MENU == keyCode && mMenuButtonRemapFeatureCheck.get().isEnabled()) {
                    //Slideout show enabled scenario
                    mNavigationController.get().onNavigationInteraction(NavigationController.NavigationInteraction.SlideoutInteraction.Show.INSTANCE);
                    return true;
                }
            case KeyEvent.KEYCODE_BACK:
                // Uses the platform fragment manager's back stack; if it has entries, the
                // superclass handles the key.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    // Consume the key if Home is displaying and the back stack is empty.
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current intent so that onCreate can restore it after recreation.
        outState.putParcelable("com.amazon.tv.launcher.HomeActivity.LAST_INTENT", getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any throwable during intent handling is reported and swallowed, so a bad intent cannot
        // crash home.
        try {
            super.onNewIntent(intent);
            // Before navigating, home intents clear row visibility data, post a sticky
            // HomeIntentEvent and show the next tip; an extra nav target replaces goHome.
            if (isHomeIntent(intent)) {
                Logger.i(TAG, "Received a Home Intent");
                RowVisibilityMetricsReporter.cleanRowVisibilityDataMap();
                ((EventBus) mEventBus.get()).postSticky(new HomeIntentEvent());

                Dependencies.get().getUserTipsManager().showNextTipIfNecessary();

                if (handleHomeExtraNav(intent)) {
                    return;
                }

                // The ResetToHome extra marks a return from sleep, which can move focus to the
                // browse area in goHome.
                boolean isSleepHomeIntent = shouldResetToHomeFromSleep(intent);

                goHome(isSleepHomeIntent);
            } else if (isNavigateNodeIntent(intent)) {
                // A navigate-node intent without a locationID is ignored.
                String locationID = intent.getStringExtra("locationID");
                if (locationID == null) {
                    return;
                }
                // Tagged with the FF source, unlike the REMOTE source used for mapped actions and
                // extras.
                navigateToNav(locationID, NavigateToNode.NavigationSource.FF_SOURCE);
            } else {
                // Other actions are looked up in sActionNodeId; ACTION_SETTINGS, for example,
                // opens l_settings, and unmapped actions are ignored.
                String nodeName = sActionNodeId.get(intent.getAction());
                if (nodeName == null) {
                    return;
                }
                navigateToNav(nodeName, NavigateToNode.NavigationSource.REMOTE);
            }
        } catch (Throwable e) {
            UnhandledException.onException(TAG, e);
        }
    }

    /**
     * Returns true when the extras named a target and navigation started, so the caller skips
     * goHome. The l_reference node with a non-empty marker goes through the marker lookup, any
     * other non-null node name is navigated to directly, and a key present with a null value gives
     * false.
     */
    boolean handleHomeExtraNav(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("navigate_node")) {
            String nodeName = extras.getString("navigate_node");
            String marker = extras.getString("navigate_marker");
            if ("l_reference".equalsIgnoreCase(nodeName) && !Strings.isNullOrEmpty(marker)) {
                navigateToMarker(marker);
                return true;
            } else if (nodeName != null) {
                navigateToNav(nodeName, NavigateToNode.NavigationSource.REMOTE);
                return true;
            }
        }

        return false;
    }

    /**
     * Matches the action string exactly; categories and data play no part.
     */
    private boolean isNavigateNodeIntent(Intent intent) {
        return "amazon.intent.action.NAVIGATE_NODE".equals(intent.getAction());
    }

    /**
     * Resolves a marker to a node key through the nav menu controller. An empty result, or no
     * navigator, logs the failure, dumps the known markers and shows an error toast instead of
     * navigating.
     */
    private void navigateToMarker(String marker) {
        String nodeName = mNavMenuController.get().getNavMenuKey(marker);
        if (Strings.isNullOrEmpty(nodeName) || mNavigator == null) {
            Logger.e(TAG, () -> "Failed to find nav marker " + nodeName);
            mNavMenuController.get().dumpNavMarkers();
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.error_node_not_available), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        navigateToNav(nodeName, NavigateToNode.NavigationSource.REMOTE);
    }

    /**
     * With Burton, the node name becomes a navigation interaction, and a null result shows an
     * error toast. Without Burton, the inherited navigator returns to the root and broadcasts a
     * navigate_to_marker message carrying the node and source; nothing happens when no navigator
     * exists.
     */
    private void navigateToNav(String nodeName, NavigateToNode.NavigationSource source) {

        if (mBurtonFeature.isBurtonEnabled()) {
            NavigationController.NavigationInteraction interaction = mNavigationController.get().resolveNavigationAction(nodeName, source);
            if (interaction != null) {
                mNavigationController.get().onNavigationInteraction(interaction);
                return;
            }
            Logger.e(TAG, "Unable to convert jarvis node: " + nodeName + " to burton destination");
            Toast.makeText(
                    getApplicationContext(),
                    getResources().getString(R.string.error_node_not_available),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Everything below this is PreBurton...
        if (mNavigator != null) {
            mNavigator.navigateToRoot();
            mNavigator.broadcastMessage("navigate_to_marker",
                    this, new NavigateToNode(nodeName, source));
        }
    }

    /**
     * Handles whether or not we should reset to Home when resuming from sleep.
     *
     * @param intent The incoming intent.
     * @return Whether or not the intent has the sleep reset extra.
     */
    private boolean shouldResetToHomeFromSleep(Intent intent) {
        // True only when ResetToHome is present and true, since a missing extra defaults to false;
        // each match is also counted as a metric.
        if ((intent != null) && Boolean.TRUE.equals(
                intent.getBooleanExtra("ResetToHome", false))) {
            Logger.i(TAG, " Received home intent with sleep extra ");
            mMetrics.get().recordCounterMetric(LauncherMetrics.Launcher.SleepIntentReceived);
            return true;
        }
        return false;
    }

    /**
     * Records the home metric and removes any loading transition before navigating to the root.
     */
    public void goHome(boolean resumeFromScreensaver) {
        Logger.i(TAG, "Processing user Home key press or home intent");
        mMetrics.get().recordCounterMetric(LauncherMetrics.Launcher.Gohome);
        mAppTransitionManager.removeLoadingTransition(this);

        // The first call only marks the launcher initialized, so no back sound plays on the first
        // home load; later calls play it when Burton is off.
        if (isInitialized()) {
            if (null != mAudioManager && !mBurtonFeature.isBurtonEnabled()) {
                mAudioManager.playBackNavigationSound();
            }
        } else {
            setInitialized(true);
        }

        // With Burton, sends the home-pressed broadcast and a navigation request with null
        // destinations and the chosen focus target.
        if (mBurtonFeature.isBurtonEnabled()) {
            sendBroadcast(new Intent("com.amazon.tv.launcher.HOME_PRESSED"));

            // Browse-area focus is used only when resuming from the screensaver with FR auto focus
            // enabled; every other case uses the default target.
            NavigationController.FocusTarget focusTarget = (resumeFromScreensaver && mFrFocusFeatureManager.isFRAutoFocusEnabled())
                    ? NavigationController.FocusTarget.BROWSE_AREA
                    : NavigationController.FocusTarget.DEFAULT;
            mNavigationController.get().onNavigationInteraction(new NavigationController.NavigationInteraction.NavigationRequest(null, null, focusTarget, NavigateToNode.NavigationSource.REMOTE, true));
            return;
        }
        // Everything below this is PreBurton...
        if (mNavigator != null) {
            // The pre-Burton path also broadcasts home pressed, tells scene presenters about the
            // press, then navigates to the root; without a navigator nothing is sent.
            sendBroadcast(new Intent("com.amazon.tv.launcher.HOME_PRESSED"));
            mNavigator.broadcastMessage("home_button_pressed", this, null);
            mNavigator.navigateToRoot(true);
        }
    }

    @Override
    protected void onPause() {
        // Clearing the D-pad flag here keeps presses from an earlier visit from blocking a later
        // home load report.
        setKeyPadPressOnHome(false);
        super.onPause();
        // No IME window is needed while home is paused.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The custom transition is applied only on API 26 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overridePendingTransition(R.anim.activity_out, R.anim.activity_in);
        }
        // Clearing the loaded flags makes later home component events wait for the FR and Home
        // nodes to report loaded again.
        resetIsNodeLoaded();
    }

    /**
     * Called to reset the node loaded additional property of FR and Home nodes to false.
     */
    void resetIsNodeLoaded() {
        // Only FR and Home nodes are reset. The value written is Boolean false, which
        // checkIsNodeLoaded treats as not loaded because it compares against the string true.
        for (SceneNode sceneNode : mSceneNodeSet) {
            if (SceneNodeExtensions.isFRNode(sceneNode) || SceneNodeExtensions.isHomeNode(sceneNode)) {
                sceneNode.setAdditionalProperty("node_loaded", false);
            }
        }
    }

    /**
     * Root node of the scene last passed to loadScene; onReady skips any scene whose root equals
     * it.
     */
    private SceneNode mCurrentlyDisplayedRootNode = null;

    public void onReady(Scene scene) {
        Trace.beginSection("FTVL.HomeActivity.onReady");
        // A root with id shim hands this activity to the navigation controller as a weak
        // reference, so the controller does not keep a destroyed activity reachable.
        if (scene.getRoot() != null) {
            if ("shim".equals(scene.getRoot().getId())) {
                mNavigationController.get().setActivity(new WeakReference<>(this));
            }
            // An equal root means the scene is already shown; the trace section is closed before
            // returning so begin and end stay paired.
            if (scene.getRoot().equals(mCurrentlyDisplayedRootNode)) {
                Logger.i(TAG, "New Scene is same as the currently displayed Scene. Not applying this Scene.");
                Trace.endSection();
                return;
            }

            mCurrentlyDisplayedRootNode = scene.getRoot();
            // The preferred marketplace, or a default one, is passed to loadScene along with the
            // scene XML, the map file name and the container.
            String marketplace = UserLocationManager.getPreferredMarketplaceOrDefault();

            Logger.i(TAG, "Loading home scene");
            loadScene(scene, R.xml.scene_flow, Uri.parse("SceneMap.json"),
                    (SceneNodeFrameLayout) findViewById(R.id.scene_node_container), marketplace);
        } else {
            // A null root is logged as wtf and nothing is loaded.
            Logger.wtf(TAG, "Null scene returned in NavMenuReadyCallback");
        }
        Trace.endSection();
    }

    @Override
    protected void attachPresenter(ScenePresenter presenter) {
        // With Burton the inherited default navigator is used; otherwise a LauncherSceneNavigator
        // is built over the current scene, container, event bus, lifecycle observable and FR focus
        // manager.
        if (mBurtonFeature.isBurtonEnabled()) {
            super.attachPresenter(presenter);
            return;
        }
        SceneNavigator navigator = new LauncherSceneNavigator(this.mScene, presenter, this, mContainerView,
                mEventBus.get(), mLifeCycleObservable, mFRFocusFeatureManager.get());
        attachPresenter(presenter, navigator);
    }

    /**
     * The context menu presenter sets the listener here, and onActivityResult consumes it when the
     * menu returns.
     */
    @Override
    public void setOptimisticActionListener(ItemCardContextMenuPresenter.IOptimisticActionListener listener) {
        this.mOptimisticActionListener = listener;
    }
    // Runs once no pre-draw has happened for 750 ms and marks the home draw as completed.
    private Runnable mPostDrawRunnable = new Runnable() {
        @Override
        public void run() {
            // Marks drawing as done so onPreDraw stops rescheduling, removes the listener and
            // emits the home trace marker.
            mHomeDrawCompleted = true;
            mContainerView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
            mSystraceMarker.traceMarkHome();
        }
    };

    /**
     * Once true, later pre-draws no longer reschedule mPostDrawRunnable.
     */
    private boolean mHomeDrawCompleted = false;

    /**
     * Every node of the scene tree of the last new home component, rebuilt by updateSceneNodeTree
     * and checked before reportFullyDrawn.
     */
    private final Set<SceneNode> mSceneNodeSet = new HashSet<>();

    /**
     * Ensures the Home Grid widget perf event is recorded only once per start; onStart resets it.
     */
    private boolean mIsMicroMetricsGenerated = false;

    @Subscribe
    public void onHomePageComponentLoaded(HomePageComponentLoadedEvent event) {
        // Burton skips this whole tracking path.
        if (mBurtonFeature.isBurtonEnabled()) {
            // Home load is only tracked here for PreBurton
            return;
        }

        Logger.i(TAG, () -> "Received a onHomePageComponentLoaded from node: " +
                event.getSceneNode().getLabel());
        // Only the first Home-labeled node event, with perf stats installed, records the
        // widget-drawn perf event.
        if(!mIsMicroMetricsGenerated && "Home".equals(event.getSceneNode().getLabel()) &&
                BuellerApplication.getApplication().isPerfStatsInstalled()) {
            mIsMicroMetricsGenerated = true;
            PerfEvent perfEvent = mPerfEventFactory
                    .createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME,
                            "Home Grid");
            mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
        }
        // Labels of the nodes that make up the home page
        if (mSceneNodeLabels == null || mSceneNodeLabels.isEmpty()) {
            // Built on the first event; FR, Root and Home are the only labels that can hold back
            // the report.
            mSceneNodeLabels = new HashSet<>();
            mSceneNodeLabels.add("FR");
            mSceneNodeLabels.add("Root");
            mSceneNodeLabels.add("Home");
        }

        // Rebuild mSceneNodeSet when the node is not part of the known scene tree.
        if (!mSceneNodeSet.contains(event.getSceneNode())) {
            // A node outside the current set means a new tree, so the set is rebuilt from that
            // node's root.
            updateSceneNodeTree(event.getSceneNode());
        }
        /*  Once the nodes are stacked in mSceneNodeSet, we will iterate through the set and
        make sure all of them are loaded before calling reportFullyDrawn. */
        for (SceneNode sceneNode : mSceneNodeSet) {
            // Any home-labeled node without the loaded flag stops the report; a later event checks
            // again.
            if (!checkIsNodeLoaded(sceneNode)) {
                // one of the scene node is not loaded. Not calling reportFullyDrawn.
                Logger.i(TAG, "Scene Nodes in home page have not loaded");
                return;
            }
        }

        // A D-pad press since the last pause means the user moved during the load, so no timing is
        // reported.
        if (isKeyPadPressOnHome()) {
            Logger.i(TAG, () -> "User navigated to another screen during home load. " +
                    "reportFullyDrawn() will not be called.");
            return;
        }

        Logger.i(TAG, () -> "Calling reportFullyDrawn() method for finished Home Loading from HomeActivity_vNext.");

        long startTimeInNanoSeconds;
        MetricDef samplerType;
        String loadTypeLabel;
        // Picks the start time: loaded before and recreated is warm (onCreate time), loaded before
        // and not recreated is hot (onStart time), never loaded is cold (application onCreate
        // time).
        if (isHomeLoadedAtLeastOnce()) {
            if (sIsWarmStart) {
                startTimeInNanoSeconds = mHomePageLoadWarmStartTimeInNS;
                samplerType = LauncherMetricsGroup2.Launcher.HomePageLoadWarmStart;
                loadTypeLabel = "warm start";
            } else {
                startTimeInNanoSeconds = mHomePageLoadHotStartTimeInNS;
                samplerType = LauncherMetricsGroup2.Launcher.HomePageLoadHotStart;
                loadTypeLabel = "hot start";
            }
        } else {
            startTimeInNanoSeconds = BuellerApplication.mOnCreateElapsedTimeNS;
            samplerType = LauncherMetricsGroup2.Launcher.HomePageLoadColdStart;
            loadTypeLabel = "cold start";
        }

        reportHomePageLoadTimeMetrics(loadTypeLabel, startTimeInNanoSeconds, samplerType);

        // Reports fully drawn to the platform, closes the navigation trace section opened in
        // onCreate, then tells the harmful app fetcher that home has reloaded.
        this.reportFullyDrawn();
        Trace.endAsyncSection("FTVL.NavigationEvent.home_destination.", 0);
        mHarmfulAppInfoFetcher.get().handleHomeReloaded();
    }

    private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Gap between the application's onCreate and onResume timestamps, used as a sanity
            // check below.
            long onCreateToOnResumeTime = BuellerApplication.mOnResumeElapsedTimeNS - BuellerApplication.mOnCreateElapsedTimeNS;
            if (!mHomeDrawCompleted) {
                //removeCallbacks(mPostDrawRunnable) will remove duplicate call back added to the message queue
                mHandler.removeCallbacks(mPostDrawRunnable);
                // Cancelling and reposting acts as a debounce: frames at 0, 16 and 32 ms push the
                // runnable to 782 ms, and it runs only if no frame comes before then.
                mHandler.postDelayed(mPostDrawRunnable,750);
            }
            // The first frame is logged only when the application's onCreate-to-onResume gap is
            // under 60 seconds; otherwise an error metric is logged. Both branches end the
            // first-frame trace sections and clear mIsFirstFrame, so this runs once.
            if (mIsFirstFrame && onCreateToOnResumeTime < TimeUnit.SECONDS.toNanos(60)) {
                long duration = SystemClock.elapsedRealtimeNanos() - BuellerApplication.mOnCreateElapsedTimeNS;
                double durationMilli = duration / TimeUnit.MILLISECONDS.toNanos(1);

                mLogWrapper.i(TAG, "It took " + durationMilli + "ms to draw first frame.",
                        duration, LauncherMetrics.Launcher.TimeToDrawFirstFrame);
                mIsFirstFrame = false;
                Trace.endAsyncSection("Launcher_HomeActivity_FirstFrameOnCreate", 0);
                Trace.endAsyncSection("Launcher_HomeActivity_FirstFrameOnResume", 0);
            } else if(mIsFirstFrame){
                mLogWrapper.e(TAG, "Something really went wrong in calculating first frame draw",
                        LauncherMetrics.Launcher.TimeToDrawFirstFrameError);
                mIsFirstFrame = false;
                Trace.endAsyncSection("Launcher_HomeActivity_FirstFrameOnCreate", 0);
                Trace.endAsyncSection("Launcher_HomeActivity_FirstFrameOnResume", 0);
            }
            // Returning true lets the draw go ahead.
            return true;
        }
    };

    /**
     * Nodes with labels outside mSceneNodeLabels count as loaded, while home nodes count only when
     * node_loaded equals the string true. Expects mSceneNodeLabels to have been filled, which
     * onHomePageComponentLoaded does before its loop.
     */
    boolean checkIsNodeLoaded(SceneNode sceneNode) {
        String nodeName = sceneNode.getLabel();
        if (!mSceneNodeLabels.contains(nodeName)) {
            // Nodes outside the home page labels don't hold back the home load
            Logger.d(TAG, () -> ("Node: " + nodeName + " is not present in mSceneNodeLabels"));
            return true;
        }

        // Any other value, including a missing property or Boolean true, counts as not loaded,
        // since String equals needs a String argument.
        Object nodeLoadedValue = sceneNode.getAdditionalProperty("node_loaded");
        if (!"true".equals(nodeLoadedValue)) {
            Logger.d(TAG, () -> ("Node: " + nodeName + " is not loaded"));
            return false;
        }
        Logger.d(TAG, () -> ("Node: " + nodeName + " is loaded"));
        return true;
    }

    // Collects every node of the tree containing the given node and marks its root as loaded.
    private void updateSceneNodeTree(SceneNode node) {
        Logger.i(TAG, () -> "updateSceneNodeTree() invoked for node: " +
                node.getLabel());
        // Cleared first so the set holds only the newest tree.
        mSceneNodeSet.clear();
        SceneNode root = node;
        // Walks parent links up to the root of the tree.
        while (root.getParent() != null) {
            root = root.getParent();
        }

        // Only the root is flagged here; child nodes keep whatever flag they already had.
        root.setAdditionalProperty("node_loaded", "true");
        // An iterative depth-first walk with an explicit stack: each popped node is added and its
        // children pushed, so every node in the tree ends up in the set.
        Stack<SceneNode> stack = new Stack<>();
        stack.add(root);
        while (!stack.isEmpty()) {
            SceneNode current = stack.pop();
            mSceneNodeSet.add(current);
            stack.addAll(current.getChildren());
        }
    }
    /**
     * The field initializer runs at construction, before onCreate and injection;
     * recordStartDurationMetric uses it to choose the T2 cold-start metric.
     */
    private HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature = Dependencies.get()
            .getHttpRequestThreadPriorityFeature();

    /**
     * Value key for a display size; equals and hashCode both use width and height.
     */
    private static class ResolutionDimension {
        private final int mWidth;
        private final int mHeight;

        public ResolutionDimension(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        /**
         * Lets equals require that both sides accept each other's type before fields are compared,
         * which keeps equality symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof ResolutionDimension;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof ResolutionDimension)) {
                return false;
            }
            ResolutionDimension dimension = (ResolutionDimension) other;
            if (!dimension.canEqual(this)) {
                return false;
            }
            return mWidth == dimension.mWidth && mHeight == dimension.mHeight;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Seeded with 1 and multiplied by 59 per field: 1920x1080 gives (1*59+1920)*59+1080 =
            // 117841.
            result = result * 59 + mWidth;
            result = result * 59 + mHeight;
            return result;
        }
    }
}
