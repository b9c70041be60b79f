/*
 * Hosts the home screen as a scene-flow activity and measures how fast it appears.
 * AndroidInjection fills the injected setters during onCreate, before super.onCreate. The activity
 * then registers on the event bus, observes the nav menu controller and attaches a pre-draw
 * listener to the container view. Intents from onNewIntent are routed either to goHome or to the
 * scene navigator as node or marker navigations. Component-loaded events build a set of scene
 * nodes. Once the gated nodes report loaded, the activity calls reportFullyDrawn and logs cold,
 * warm or hot start latency. Static flags carry state across activity instances and lifecycle
 * calls: initialised, loaded at least once, warm start and D-pad pressed.
 */
package com.amazon.tv.launcher.ui;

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
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.RowVisibilityMetricsReporter;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.data.NavigateToNode;
import com.amazon.tv.launcher.ui.sceneflow.navigators.LauncherSceneNavigator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ItemCardContextMenuPresenter;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.INavSceneController;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.NetworkChecker;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.tracing.TraceUtil;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEvent;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.launcher.weblab.SkipGoHomeFeature;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.sceneflow.scene.ScenePresenter;
import com.amazon.tv.util.UserLocationManager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import dagger.Lazy;
import dagger.android.AndroidInjection;

import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves the navigator as the nav scene observer through onReady and onFailure. It is also the
 * context menu's optimistic update proxy, holding one pending listener until a request code 10
 * result arrives.
 */
public class BaseHomeActivity_vNext extends SceneFlowActivity
        implements INavSceneController.INavSceneObserver, ItemCardContextMenuPresenter.IOptimisticUpdateProxy {

    private static final String TAG = HomeActivity_vNext.class.getSimpleName();

    /**
     * Within this class only goHome sets the flag, on its first call. recordStartDurationMetric
     * reads it to decide between a cold start and a warm or hot start.
     */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Is there any home content loaded at least once. */
    public static boolean isHomeLoadedAtLeastOnce() {
        return sHomeLoadedAtLeastOnce;
    }

    public static void setInitialized(boolean initialized) {
        sInitialized = initialized;
    }

    // sIsWarmStart is set to true in onCreate() when restoring saved state,
    // and consumed (reset to false) once the warm start duration is recorded after onResume().
    private static boolean sIsWarmStart;

    /**
     * Whether the intent asks to reset to home after sleep.
     */
    private boolean shouldResetToHomeFromSleep(Intent intent) {
       // A null intent or a missing extra gives false. Comparing the primitive extra with
       // Boolean.TRUE unboxes it, so this is a plain true test. The counter metric is recorded as
       // a side effect of each check that returns true.
       if (intent != null && intent.getBooleanExtra("ResetToHome", false) == Boolean.TRUE) {
            Logger.i(TAG," Received home intent with sleep extra ");
            ((IMetricsReporter) mMetrics.get()).recordCounterMetric(LauncherMetrics.Launcher.SleepIntentReceived);
            return true;
        }
        return false;
    }


    /**
     * Whether the home screen has been initialized.
     */
    private static boolean sInitialized = false;

    /**
     * Once home scene completes loading, set isHomeLoadedAtLeastOnce to TRUE when onStop On next onStart, if
     * we need to run Load more HomeMetrics, start time would be declared as : HomePageLoadWarmStart.
     */
    private static boolean sHomeLoadedAtLeastOnce = false;

    /**
     * Null from onStop until the next onPostCreate or onStart recreates it, so every use must
     * check for null first.
     */
    private LauncherAudioManager mAudioManager;

    /**
     * The current root node that is displayed.  This ensures that the same node is not applied twice.
     */
    private SceneNode mCurrentlyDisplayedRootNode;

    /**
     * All Lazy fields below are set by the injected setters when AndroidInjection.inject runs in
     * onCreate. Field initialisers and code that runs before injection must not use them.
     */
    private Lazy<DebouncerFactory> mDebouncerFactory;

    private Lazy<IEndpointConfig> mEndpointConfig;

    private Lazy<EventBus> mEventBus;

    private Lazy<FRFocusFeatureManager> mFRFocusFeatureManager;

    private Lazy<IMetricsReporter> mMetrics;

    private Lazy<NavMenuController> mNavMenuController;

    private Lazy<NetworkChecker> mNetworkChecker;

    private Lazy<NonMemberUtil> mNonMemberUtil;

    /**
     * Holds at most one pending listener. Setting a new one before a result arrives replaces the
     * old one, and onActivityResult clears it after one valid action.
     */
    private ItemCardContextMenuPresenter.IOptimisticActionListener mOptimisticActionListener;


    /**
     * Set of supported screen resolutions (in terms [widthPixels x heightPixels]).
     */
    private static Set sSupportedResolutions = new HashSet() {{ add(new ResolutionDimension(1920, 1080)); }};

    /**
     * Lombok generates the constructor and value-based equals and hashCode.
     * sSupportedResolutions.contains depends on them, because each check builds a new instance
     * that must match by width and height.
     */
    @AllArgsConstructor
    @EqualsAndHashCode
    private static class ResolutionDimension {
        private final int mWidth;
        private final int mHeight;
    }

    /**
     * Whether the next frame drawn is the first one of this activity.
     */
    private boolean mIsFirstFrame = true;

    private Lazy<SkipGoHomeFeature> mSkipGoHomeFeature;

    private SystraceMarker mSystraceMarker;

    /**
     * Set in onStart only when the visibility orchestration setting is on, and cleared in onStop.
     * It keeps the fade-in from being queued twice within one started period.
     */
    private boolean mIsOnHome = false;

    /**
     * Initialised at declaration because onCreate starts async traces before injection runs;
     * setTraceUtil later replaces it with the injected instance.
     */
    protected TraceUtil mTraceUtil = TraceUtil.getInstance();

    private Debouncer mRecreateDebouncer;

    /**
     * Holds every node of the tree containing the last newly seen loaded component.
     * updateSceneNodeTree rebuilds it and resetIsNodeLoaded empties it in onPause.
     */
    private final Set<SceneNode> mSceneNodeSet = new HashSet<>();

    private LogWrapper mLogWrapper;

    /**
     * Used only for the post-draw runnable. The pre-draw listener clears every callback on this
     * handler before posting again, so only the latest post is pending.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Becomes true when the post-draw runnable finally fires, 750 ms after the last pre-draw. From
     * then on pre-draws stop rescheduling it.
     */
    private boolean mHomeDrawCompleted = false;

    /**
     * Maps intent actions that are neither home nor navigate-node intents to scene node ids for
     * onNewIntent. Any action not listed here is ignored.
     */
    private static final ImmutableMap sActionNodeId = ImmutableMap.of(
            Settings.ACTION_SETTINGS, "l_settings",
            "com.amazon.tv.action.NAVIGATE_TO_GAMES", "apps"
    );

    /**
     * Read from the dependency graph at construction rather than injected.
     * recordStartDurationMetric uses it to choose the cold start log text and metric.
     */
    private HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature = Dependencies.get()
            .getHttpRequestThreadPriorityFeature();

    /**
     * Set by any D-pad key and cleared in onPause. While it is set, the home load counts as
     * interrupted and reportFullyDrawn is not called.
     */
    private static boolean sKeyPadPressOnHome = false;

    /**
     * Both are elapsedRealtimeNanos stamps. The hot start stamp is taken in onStart and the warm
     * start stamp in onCreate, and each stays 0 until its condition first holds.
     */
    private long mHomePageLoadHotStartTimeInNS;
    private long mHomePageLoadWarmStartTimeInNS;

    /**
     * Set of scene nodes necessary to be loaded before calling reportFullyDrawn().
     */
    private Set mSceneNodeLabels;

    /**
     * Runs on the main handler 750 ms after the last pre-draw. It marks drawing complete and
     * detaches the pre-draw listener so no more rescheduling happens. It then emits an empty trace
     * section and the home systrace marker as a point-in-time signal.
     */
    private Runnable mPostDrawRunnable = new Runnable() {
        @Override
        public void run() {
            mHomeDrawCompleted = true;
            mContainerView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
            mTraceUtil.beginSection("FTVL.HomeActivity.PostDraw");
            mTraceUtil.endSection();
            mSystraceMarker.traceMarkHome();
        }
    };

    /**
     * Keeps the Home widget perf event to one recording per start; onStart resets it to false.
     */
    private boolean mIsMicroMetricsGenerated = false;

    private PerfEventFactory mPerfEventFactory;

    /**
     * Needs the MAIN action together with at least one of the home, launcher or leanback launcher
     * categories. A MAIN intent without those categories, or a categorised intent with another
     * action, does not count. The intent must be non-null.
     */
    private boolean isHomeIntent(Intent intent) {
        return (intent.hasCategory("android.intent.category.HOME")
                || intent.hasCategory("android.intent.category.LAUNCHER")
                || intent.hasCategory("android.intent.category.LEANBACK_LAUNCHER"))
                && "android.intent.action.MAIN".equals(intent.getAction());
    }

    /**
     * Returns true when the intent has no TopComponent extra at all. It also returns true when the
     * component's package or class name is in the remotely configured reset lists. A null intent,
     * a null component value or an unlisted component gives false. In onNewIntent a true result
     * prevents the skip-go-home path.
     */
    private boolean isIntentExtraComponentNullOrInAllowlist(Intent intent) {
        if (intent == null) {
            return false;
        }

        if (!intent.hasExtra("TopComponent")) {
            Logger.i(TAG,"Received home intent with null TopComponent extra");
            return true;
        }

        Bundle extras = intent.getExtras();

        // The extra is cast directly, so a value of another type throws ClassCastException.
        // onNewIntent's catch block passes that exception to UnhandledException.
        ComponentName comp = (ComponentName) extras.get("TopComponent");
        if (comp != null &&
                (mRemoteSettings.getTOHOME_RESETLIST_PACKAGE().getValue().contains(comp.getPackageName()) ||
                        mRemoteSettings.getTOHOME_RESETLIST_CLASS().getValue().contains(comp.getClassName()))) {
            Logger.i(TAG,"Received home intent with TopComponent extra in resetlist");
            // The home button counter is recorded only when the class name equals exactly this
            // string, whichever reset list matched.
            if ("com.amazon.tv.launcher".equals(comp.getClassName())) {
                ((IMetricsReporter) mMetrics.get()).recordCounterMetric(
                        LauncherMetrics.Launcher.HomeScreenButtonPressed);
            }
            return true;
        }

        return false;
    }

    private boolean isNavigateNodeIntent(Intent intent) {
        return "amazon.intent.action.NAVIGATE_NODE".equals(intent.getAction());
    }

    /**
     * A null or empty key, or no navigator yet, means no navigation. In that case it logs the
     * failure, dumps the known markers and shows a short toast.
     */
    private void navigateToMarker(String marker) {
        String nodeName = mNavMenuController.get().getNavMenuKey(marker);
        if (!Strings.isNullOrEmpty(nodeName) && (mNavigator != null)) {
            navigateToNav(new NavigateToNode(nodeName, NavigateToNode.NavigationSource.REMOTE));
        } else {
            Logger.e(TAG, () -> ("Failed to find nav marker " + nodeName));
            mNavMenuController.get().dumpNavMarkers();
            Toast.makeText(getApplicationContext(), getResources().getString(2131821221),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Navigates to the root and then asks the scene to move to the given node.
     */
    private void navigateToNav(NavigateToNode navigateToNode) {
        // Without a navigator the request is dropped. The navigator resets to the root before the
        // marker message is broadcast, so navigation starts from the root scene whatever screen
        // was showing.
        if (mNavigator != null) {
            mNavigator.navigateToRoot();
            mNavigator.broadcastMessage("navigate_to_marker", this, navigateToNode);
        }
    }

    @Override
    protected void attachPresenter(ScenePresenter presenter) {
        // Every presenter gets its own LauncherSceneNavigator, which shares this activity's scene,
        // container view, event bus, lifecycle observable and focus feature manager. The injected
        // Lazy fields must be set before any presenter is attached.
        attachPresenter(presenter,
                new LauncherSceneNavigator(
                        mScene,
                        presenter,
                        this,
                        mContainerView,
                        mEventBus.get(),
                        mLifeCycleObservable, mFRFocusFeatureManager.get()));
    }

    /**
     * Method checks if node is loaded before posting reportFullyDrawn()
     * @param sceneNode to check is loaded
     * @return true if node is loaded else false.
     */

    boolean checkIsNodeLoaded(SceneNode sceneNode) {
        // mSceneNodeLabels must be non-null; onHomePageComponentLoaded fills it before it calls
        // this method. Only labels in that set gate the report, and any other label returns true.
        // A gated node counts as loaded only when its node_loaded property equals the string
        // "true". Example: a node labelled Row passes, while Home with no node_loaded property
        // fails.
        String label = sceneNode.getLabel();
        if (mSceneNodeLabels.contains(label)) {
            String isLoadedFlag = "true";
            if (isLoadedFlag.equals(sceneNode.getAdditionalProperty("node_loaded"))) {
                Logger.d(TAG, () -> "Node: " + label + " is loaded");
                return true;
            } else {
                Logger.d(TAG, () -> "Node: " + label + " is not loaded");
                return false;
            }
        } else {
            Logger.d(TAG, () -> "Node: " + label + " is not present in mSceneNodeLabels");
        }
        return true;
    }

    public LauncherAudioManager getAudioManager() {
        return mAudioManager;
    }

    DisplayMetrics getDisplayMetrics() {
        // Returns fresh metrics from the default display on each call. onResume calls it on a
        // background executor.
        DisplayMetrics out = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(out);
        return out;
    }

    /**
     * Simulates a {@code KEYCODE_HOME} event by navigating to the root node.
     */
    public void goHome() {
        Logger.i(TAG,"Processing user Home key press");

        ((IMetricsReporter) mMetrics.get()).recordCounterMetric(LauncherMetrics.Launcher.Gohome);

        // The first call only marks the screen initialised, without the back sound; later calls
        // play it when an audio manager exists. With a navigator attached, it sends the
        // HOME_PRESSED broadcast, tells the scenes about the press, then navigates to the root.
        // Without one, only the metric and the flag change.
        if(isInitialized()) {
            if (mAudioManager != null) {
                mAudioManager.playBackNavigationSound();
            }
        }
        else {
            setInitialized(true);
        }
        if(mNavigator != null) {
            sendBroadcast(new Intent("com.amazon.tv.launcher.HOME_PRESSED"));
            mNavigator.broadcastMessage("home_button_pressed", this, null);
            mNavigator.navigateToRoot(true);
        }
    }

    /**
     * If there are extras to navigate home, this will perform the extra navigation.
     */
    boolean handleHomeExtraNav(Intent intent) {
        // The presence of the navigate_node key alone decides whether the intent is consumed. The
        // value l_reference with a non-empty marker goes through marker lookup. Any other value,
        // including l_reference without a marker, is passed on as a node name. A false return
        // makes onNewIntent fall back to goHome.
        Bundle extras = intent.getExtras();
        if( (extras != null) && (extras.containsKey("navigate_node")) ) {
            String navNode = extras.getString("navigate_node");
            String marker = extras.getString("navigate_marker");
            if ("l_reference".equalsIgnoreCase(navNode) && !Strings.isNullOrEmpty(marker)) {
                navigateToMarker(marker);
            } else {
                navigateToNav(new NavigateToNode(navNode, NavigateToNode.NavigationSource.REMOTE));
            }

            //this intent was handled, return true
            return true;
        }
        else {
            //no extra nav to perform
            return false;
        }
    }

    public void initAudioManager() {
        // Called from onPostCreate and onStart only when the manager is null, because onStop
        // releases it on every stop.
        mAudioManager = new LauncherAudioManager(this);
    }

    private static boolean sReceivedSleepIntent = false;

    boolean isValidDisplaySettings(DisplayMetrics displayMetrics) {
        // Width and height in pixels must match a listed size exactly. For example, 1920x1080
        // passes, while 1080x1920 or 1280x720 fails, and onResume then logs the values and counts
        // a failure.
        ResolutionDimension dimension = new ResolutionDimension(
                displayMetrics.widthPixels, displayMetrics.heightPixels);
        return sSupportedResolutions.contains(dimension);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries context menu results and 21 a registration result. Any other
        // code is ignored after the superclass call.
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    Logger.i(TAG, "Received a successful action from the context menu");
                    // The listener is used once. Only MOVE_TO_FRONT_OF_LIST or REMOVE_FROM_LIST,
                    // with a non-null action type and card id, are passed on, and the listener is
                    // then cleared. Null data, missing values or other actions leave it in place
                    // for a later result.
                    if (mOptimisticActionListener != null) {
                        if (data ==  null) {
                            Logger.e(TAG, "Received null data from context menu result");
                            break;
                        }

                        String actionType = data.getStringExtra("actionType");
                        String cardId = data.getStringExtra("cardId");
                        if (actionType != null && cardId != null) {
                            if (actionType.equals("MOVE_TO_FRONT_OF_LIST") ||
                                    actionType.equals("REMOVE_FROM_LIST")) {
                                Logger.i(TAG, () -> ("Passing action type back to listener: " + actionType));
                                mOptimisticActionListener.onOptimisticAction(actionType, cardId);
                                mOptimisticActionListener = null;
                            } else {
                                Logger.e(TAG, () -> ("Received an invalid ActionType: " + actionType));
                            }
                        } else {
                            Logger.e(TAG, String.format("Received null data. actionType: %s | cardId: %s", actionType, cardId));
                        }
                    }
                }
                break;

            case 21:
                if (resultCode == RESULT_OK) {
                    Logger.i(TAG, "Successful registered with an amazon account.");
                    mNonMemberUtil.get().onRegistrationSucceed();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both async traces start before injection, which is why mTraceUtil is created at
        // declaration. The fully-drawn trace ends in onHomePageComponentLoaded, and the
        // first-frame traces end in the pre-draw listener.
        mTraceUtil.asyncTraceBegin(1, TraceUtil.LauncherTraceId.HOMEACTIVITY_FULLYDRAWN.getTag(),
                TraceUtil.LauncherTraceId.HOMEACTIVITY_FULLYDRAWN.getId());

        mTraceUtil.asyncTraceBegin(1,
                TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONCREATE.getTag(),
                TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONCREATE.getId());

        // The warm start stamp is taken before injection and super.onCreate, so their cost is part
        // of a warm start. It is only taken once this process has loaded home before.
        if (isHomeLoadedAtLeastOnce()) {
            // Once home scene completes loading, set isHomeLoadedAtLeastOnce to TRUE when onStop On next onStart, if
            // we need to run Load more HomeMetrics, start time would be declared as : HomePageLoadWarmStart.
            mHomePageLoadWarmStartTimeInNS = SystemClock.elapsedRealtimeNanos();
        }

        // Injection runs before super.onCreate, so every injected field is set before the
        // superclass's creation work runs.
        AndroidInjection.inject(this);

        setUsesSurfaceViews(true);

        super.onCreate(savedInstanceState);
        // A saved state marks a warm start for both the load metric and the resume metric. It also
        // restores the intent stored by onSaveInstanceState, so getIntent reflects the last
        // delivered intent.
        if(savedInstanceState != null) {
            sIsWarmStart = true;
            Intent lastIntent = savedInstanceState.getParcelable("com.amazon.tv.launcher.HomeActivity.LAST_INTENT");
            if(lastIntent != null) {
                setIntent(lastIntent);
            }

        }
        // Captured in a local because inside the anonymous Runnable, this would refer to the
        // Runnable rather than the activity.
        BaseHomeActivity_vNext mNavSceneObserver = this;

        // Registration happens on a short-lived background executor, so events posted immediately
        // after onCreate can precede it. Sticky subscribers such as onLauncherStartupFinished
        // still receive the last sticky event once registered.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            @Override
            public void run() {
                mEventBus.get().register(mNavSceneObserver);
            }
        });
        // Also added in every onStart and removed in onStop.
        mNavMenuController.get().addObserver(this);
        // Looked up only when the superclass has not set it. The pre-draw listener and the
        // optional flicker pixel both need it.
        if (mContainerView == null) {
            mContainerView = (SceneNodeFrameLayout) findViewById(R.id.start_fragment);
        }
        // This listener times the first frame and keeps postponing the post-draw runnable, and
        // that runnable removes it.
        mContainerView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
        FlickerPixel.attachIfEnabled(mContainerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.get().unregister(this);
    }

    @Subscribe

    public void onExperienceChange(ExperienceChangeEvent event) {
        Logger.i(TAG, "Received Experience Change Event");
        mNavMenuController.get().onExperienceChange();
    }

    @Override
    public void onFailure(String s) {
        Logger.wtf(TAG, s);
    }

    @Subscribe
    public void onHomePageComponentLoaded(HomePageComponentLoadedEvent homePageComponentLoadedEvent) {
        // Each component-loaded event drives the fully-drawn check. It records the Home widget
        // perf event once, makes sure the gating labels exist, rebuilds the node set when this
        // node is new, and returns early while any gated node is unloaded. After that, unless a
        // D-pad key interrupted the load, it picks the start type, logs the latency and calls
        // reportFullyDrawn.
        Logger.i(TAG, () -> ("Received a onHomePageComponentLoaded from node: " + homePageComponentLoadedEvent.getSceneNode().getLabel()));

        // The flag is set only when perf stats is installed. Without it, each later Home event
        // checks again and records nothing.
        if (!mIsMicroMetricsGenerated && "Home".equals(homePageComponentLoadedEvent.getSceneNode().getLabel())) {
            if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                mIsMicroMetricsGenerated = true;
                PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(
                        PerfEvent.EventStringProp.WIDGET_NAME, "Home Grid");
                mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
            }
        }

        // The labels are created on the first event and never removed, so the gate stays fixed at
        // FR, Root and Home.
        if (mSceneNodeLabels == null || mSceneNodeLabels.isEmpty()) {
            mSceneNodeLabels = new HashSet();
            mSceneNodeLabels.add("FR");
            mSceneNodeLabels.add("Root");
            mSceneNodeLabels.add("Home");
        }
        // A node already in the set skips the rebuild. A new node replaces the whole set with its
        // own tree, and that tree's root is marked loaded.
        if (!mSceneNodeSet.contains(homePageComponentLoadedEvent.getSceneNode())) {
            updateSceneNodeTree(homePageComponentLoadedEvent.getSceneNode());
        }
        for (SceneNode sceneNode: mSceneNodeSet) {
            if (!checkIsNodeLoaded(sceneNode)) {
                Logger.i(TAG, "Scene Nodes in home page have not loaded");
                return;
            }
        }
        // A D-pad press since the last pause means the user moved during loading. In that case
        // neither the latency metric nor reportFullyDrawn is sent, and the fully-drawn async trace
        // is not ended.
        if (isKeyPadPressOnHome()) {
            Logger.i(TAG, () -> ("User navigated to another screen during home load. reportFullyDrawn() will not be called."));
        } else {
            Logger.i(TAG, () -> ("Calling reportFullyDrawn() method for finished Home Loading from HomeActivity_vNext."));

            long fromWhen;
            MetricDef metric;
            String startName;
            // A process that has never loaded home reports a cold start, measured from the
            // application's onCreate time. Loaded before and restored from saved state is a warm
            // start, measured from this onCreate. Otherwise it is a hot start, measured from
            // onStart. Example: after onStop the user returns without recreation, so onStart
            // stamps the hot start time and a hot start is reported here.
            if (isHomeLoadedAtLeastOnce()) {
                if (sIsWarmStart) {
                    fromWhen = mHomePageLoadWarmStartTimeInNS;
                    metric = LauncherMetricsGroup2.Launcher.HomePageLoadWarmStart;
                    startName = "warm start";
                } else {
                    fromWhen = mHomePageLoadHotStartTimeInNS;
                    metric = LauncherMetricsGroup2.Launcher.HomePageLoadHotStart;
                    startName = "hot start";
                }
            } else {
                fromWhen = BuellerApplication.mOnCreateElapsedTimeNS;
                metric = LauncherMetricsGroup2.Launcher.HomePageLoadColdStart;
                startName = "cold start";
            }
            reportHomePageLoadTimeMetrics(startName, fromWhen, metric);

            reportFullyDrawn();

            mTraceUtil.asyncTraceEnd(1, TraceUtil.LauncherTraceId.HOMEACTIVITY_FULLYDRAWN.getTag(),
                                     TraceUtil.LauncherTraceId.HOMEACTIVITY_FULLYDRAWN.getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 19 while the current node is tagged global_hero asks the hero to expand, unless
        // the focus feature already auto-expands it. The key is still handled by the switch below.
        if (mNavigator != null && mNavigator.getCurrentNode() != null &&
                "global_hero".equals(mNavigator.getCurrentNode().getTag()) && 19 == event.getKeyCode()) {
            if(!mFRFocusFeatureManager.get().shouldFRAutoExpand()){
               mNavigator.broadcastMessage("hero_force_expand", this, null);
            }
        }
        switch (event.getKeyCode()) {
            // Every D-pad direction sets the interrupted-load flag and is then handled by the
            // superclass as usual.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                setKeyPadPressOnHome(true);
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:

                // Let the fragment back stack handle back first.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    return super.onKeyDown(keyCode, event);
                }
                // Back on home with an empty back stack is consumed.
                return true;

            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    /**
     * Declared sticky so the event still arrives even though registration happens later on a
     * background thread. Removing the sticky event afterwards stops it from being delivered again
     * to later registrations.
     */
    @Subscribe(sticky = true)
    public void onLauncherStartupFinished(LauncherStartupFinishedEvent launcherStartupFinishedEvent) {
        Logger.i(TAG, "Launcher startup finished event");
        mNavMenuController.get().onLauncherStartupFinished();
        mEventBus.get().removeStickyEvent(launcherStartupFinishedEvent);
    }

    @Subscribe
    public void onLocaleChange(LocaleChangedEvent event) {
        Logger.i(TAG, "Received Locale Changed Event");
        mNavMenuController.get().onLocaleChange();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Any Throwable raised while handling the intent goes to UnhandledException instead of
        // propagating to the framework.
        try {
            super.onNewIntent(intent);
            if (isHomeIntent(intent)) {
                Logger.i(TAG, "Received a Home Intent");
                RowVisibilityMetricsReporter.cleanRowVisibilityDataMap();
                // With skip-go-home enabled, a home intent is ignored unless it is a sleep reset
                // or its top component is absent or listed. Example: the feature is enabled, there
                // is no ResetToHome extra and TopComponent is an unlisted app, so the skip counter
                // is recorded and nothing navigates. The row visibility data above has already
                // been cleared either way.
                if (mSkipGoHomeFeature.get().getState().equals(SkipGoHomeFeature.SkipGoHomeFeatureState.ENABLED)
                        && !shouldResetToHomeFromSleep(intent) && !isIntentExtraComponentNullOrInAllowlist(intent)) {
                    ((IMetricsReporter) mMetrics.get()).recordCounterMetric(
                            LauncherMetrics.Launcher.GohomeSkipped);
                    Logger.i(TAG, " skip go home");
                    return;
                }
                // Posted sticky so subscribers that register later still see the most recent home
                // intent.
                mEventBus.get().postSticky(new HomeIntentEvent());

                Dependencies.get().getUserTipsManager().showNextTipIfNecessary();

                if (!handleHomeExtraNav(intent)) {
                    goHome();
                }
            } else {
                // For other intents, a navigate-node intent without locationID is dropped. Any
                // other action navigates only when sActionNodeId lists it.
                String nodeId = null;
                NavigateToNode navigateToNode = null;
                if (isNavigateNodeIntent(intent)) {
                    String locationID = intent.getStringExtra("locationID");
                    if(locationID == null) {
                        return;
                    }
                    navigateToNode = new NavigateToNode(locationID, NavigateToNode.NavigationSource.FF_SOURCE);
                } else {
                    nodeId = (String) sActionNodeId.get(intent.getAction());
                    if (nodeId != null) {
                        navigateToNode = new NavigateToNode(nodeId, NavigateToNode.NavigationSource.REMOTE);
                    }
                }
                if (navigateToNode != null) {
                    navigateToNav(navigateToNode);
                }
            }
        } catch (Throwable e) {
            UnhandledException.onException(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        // Clearing the D-pad flag here, and the node set in resetIsNodeLoaded below, means every
        // return to home starts a fresh fully-drawn check.
        setKeyPadPressOnHome(false);

        super.onPause();

        // On API 26 and later the pause transition uses the app's own animation resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            overridePendingTransition(2130771984, 2130771985);
        }

        resetIsNodeLoaded();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getAudioManager() == null) {
            initAudioManager();
        }
    }

    /**
     * Called when the scene is available to be presented. A scene with the same root as the one
     * currently displayed is not applied again.
     */
    @Override
    public void onReady(Scene scene) {
        mTraceUtil.beginSection("FTVL.HomeActivity.onReady");
        if (scene.getRoot() != null) {
            // Equality with the last applied root decides. A different root is stored before
            // loadScene, so a repeated callback with the same root is skipped. The preferred
            // marketplace string is passed to loadScene as the offchain scene argument.
            if (scene.getRoot().equals(mCurrentlyDisplayedRootNode)) {
                Logger.i(TAG, "New Scene is same as the currently displayed Scene. Not applying this Scene.");
            } else {
                mCurrentlyDisplayedRootNode = scene.getRoot();
                String offchainSceneUrl =  UserLocationManager.getPreferredMarketplaceOrDefault();
                Logger.i(TAG, "Loading home scene");
                loadScene(
                        scene,
                        2131755067,
                        Uri.parse("SceneMap.json"),
                        (SceneNodeFrameLayout) findViewById(R.id.start_fragment),
                        offchainSceneUrl);


            }
        } else {
            Logger.wtf(TAG, "Null scene returned in NavMenuReadyCallback");
        }
        mTraceUtil.endSection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets fullscreen, hidden navigation and sticky immersive flags again on every resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The broadcasts, the display check, the connectivity check and the start metric run on a
        // background executor instead of the main thread during onResume.
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
            public void run() {

                Dependencies.get().getCdaBroadcastManager().sendThrottledHomeResumedBroadcastToAppstore();
                if (Util.isCrossDeviceRecentsEnabled(getApplicationContext())) {
                    Dependencies.get().getCdaBroadcastManager().sendHomeResumedBroadcastToPV();
                }
                DisplayMetrics displayMetrics = getDisplayMetrics();
                if (!isValidDisplaySettings(displayMetrics)) {
                    Logger.wtf(TAG, () -> ("Got bad display settings: " + displayMetrics));
                    ((IMetricsReporter) mMetrics.get()).recordCounterMetric(LauncherMetrics.Launcher.ResolutionCheckFailed);
                }
                Logger.i(TAG, () -> ("OnResume - display settings: " + displayMetrics));

                if(mEndpointConfig.get().isDozerExperience()){
                    Logger.i(TAG, "HomeActivity_vNext.onResume() asking NetMon to check connectivity");
                    mNetworkChecker.get().checkForNormalConnectivity();
                }

                Util.recordHomeScreenShownMetric();
                recordStartDurationMetric();
            }
        });
    }

    /**
     * The application resume stamp that was last reported. It limits each application resume to at
     * most one start metric, even if onResume runs again.
     */
    private long mLastOnResumeStartedTimeNS;

    private void recordStartDurationMetric() {
        // Nothing is recorded while the application is not in the foreground, or when its resume
        // stamp matches the one already reported.
        if (!BuellerApplication.mIsInForeground) {
            return;
        }

        if (BuellerApplication.mOnResumeStartedTimeNS == mLastOnResumeStartedTimeNS) {
            return;
        }

        mLastOnResumeStartedTimeNS = BuellerApplication.mOnResumeStartedTimeNS;

        // Before goHome first runs, the start counts as cold and is measured from the
        // application's onCreate. After that it is warm once, consuming sIsWarmStart here, or hot,
        // both measured from the application's onResume stamp. Example: an elapsed time of
        // 1500000000 ns is logged as 1500 ms.
        if (isInitialized()) {
            long now = SystemClock.elapsedRealtimeNanos();
            long elapsed = now - mLastOnResumeStartedTimeNS;
            double milli = elapsed / TimeUnit.MILLISECONDS.toNanos(1);

            if (sIsWarmStart) {
                mLogWrapper.i(TAG, "It took " + milli + "ms" + " to finish resuming from Warm Start.",
                        elapsed, LauncherMetrics.Launcher.BuellerApplicationWarmStart);
                sIsWarmStart = false;
            } else {
                mLogWrapper.i(TAG, "It took " + milli + "ms" + " to finish resuming from Hot Start.",
                        elapsed, LauncherMetrics.Launcher.BuellerApplicationHotStart);
            }
        } else {
            long now = SystemClock.elapsedRealtimeNanos();
            long diff = now - BuellerApplication.mOnCreateElapsedTimeNS;
            double milli = diff / TimeUnit.MILLISECONDS.toNanos(1);

            // The T2 feature switches both the log text and the metric definition, so cold start
            // data for the two groups is recorded separately.
            boolean t2Enabled = mHttpRequestThreadPriorityFeature.isT2Enabled();
            String metricName = (t2Enabled)
            ? "Http Request T2: It took " + milli + "ms"
            : "It took " + milli + "ms";
            MetricDef metricDef = (t2Enabled)
                  ? LauncherMetricsGroup2.HttpRequestWeblab.BuellerApplicationColdStartT2
                  : LauncherMetrics.Launcher.BuellerApplicationColdStart;

            mLogWrapper.i(TAG, metricName + " to finish resuming from Cold Start.",
                    diff, metricDef);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back and restores the intent when the activity is recreated.
        outState.putParcelable("com.amazon.tv.launcher.HomeActivity.LAST_INTENT", getIntent());
    }

    @Override
    protected void onStart() {
        // The hot start stamp is taken only for a process that has already loaded home and is not
        // restoring state; warm starts use the onCreate stamp instead.
        if(isHomeLoadedAtLeastOnce() && !sIsWarmStart) {
            mHomePageLoadHotStartTimeInNS = SystemClock.elapsedRealtimeNanos();
        }

        // With visibility orchestration on, the root view starts fully transparent. A fade to
        // opaque is handed to the orchestrator under the home key, using the remote fade duration
        // and timeout.
        if (!mIsOnHome && mRemoteSettings.getVISIBILITY_ORCHESTRATION_ENABLED().getValue()) {
            getWindow().getDecorView().getRootView().setAlpha(0.0f);
            VisibilityOrchestrator.INSTANCE.postEvent(
                new VisibilityOrchestrationEvent.ObserveComponentEvent("home",
                    () -> getWindow().getDecorView().getRootView().animate()
                        .setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.ACCELERATE_DECELERATE))
                        .setDuration(mRemoteSettings.getSCREEN_VISIBILITY_ORCHESTRATION_FADE_DURATION_MS().getValue())
                        .alpha(1.0f),
                    mRemoteSettings.getSCREEN_VISIBILITY_ORCHESTRATION_TIMEOUT_MS().getValue())
            );
            mIsOnHome = true;
        }

        super.onStart();
        if (getAudioManager() == null) {
            initAudioManager();
        }
        // Reset so the Home widget perf event can be recorded again during this start.
        mIsMicroMetricsGenerated = false;
        mNavMenuController.get().addObserver(this);

        // An explicit broadcast to one fixed receiver component is sent on every start.
        Intent intent = new Intent();
        intent.setAction("com.amazon.sneakpeek.LAUNCHER_INITIATED_ACTION");
        intent.setComponent(new ComponentName("com.amazon.sneakpeek",
                "com.amazon.sneakpeek.receiver.LauncherBroadcastReceiver"));
        sendBroadcast(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsOnHome = false;

        // Record that home is loaded at least once. This flag will be used for the next onStart().
        setHomeLoadedAtLeastOnce(true);

        // Audio resources are released on every stop; this class recreates the manager in
        // onStart.
        if (mAudioManager != null) {
            mAudioManager.cleanupAudioContext();
            mAudioManager = null;
        }

        // Matches the addObserver call in onStart, so the controller does not notify a stopped
        // activity.
        mNavMenuController.get().deleteObserver(this);
    }

    void resetIsNodeLoaded() {
        // Only FR and Home nodes get their flag cleared, and other nodes keep theirs. The set is
        // then emptied so the next component event rebuilds it from its tree.
        for (SceneNode sceneNode: mSceneNodeSet) {
            if (SceneNodeExtensions.isFRNode(sceneNode) || SceneNodeExtensions.isHomeNode(sceneNode)) {
                sceneNode.setAdditionalProperty("node_loaded", false);
            }
        }
        mSceneNodeSet.clear();
    }

    /**
     * reportHomePageLoadTimeMetrics logs the home page load latency and records it as a metric.
     */

    private void reportHomePageLoadTimeMetrics(String startName, long fromWhen, MetricDef metric) {
        // Elapsed time is measured from the given stamp. Example: a start of 2000000000 ns and now
        // of 3250000000 ns gives 1250000000 ns, logged as 1250 ms, with the nanosecond value sent
        // to the metric.
        long now = SystemClock.elapsedRealtimeNanos();
        long elapsed = now - fromWhen;
        long milli = TimeUnit.NANOSECONDS.toMillis(elapsed);

        mLogWrapper.i(TAG, "reportFullyDrawn in ms for Launcher home load " + startName + " is :" + milli, elapsed, metric);
    }

    @Inject
    void setDebouncerFactory(Lazy<DebouncerFactory> debouncerFactory) {
        mDebouncerFactory = debouncerFactory;
        // The recreate debouncer is built here, during injection, because the factory first
        // becomes available at that point. It uses the value 50 and recreates this activity when
        // it runs.
        mRecreateDebouncer = debouncerFactory.get().createDebouncer(50, new Runnable() {
            @Override
            public void run() {
                BaseHomeActivity_vNext.this.recreate();
            }
        });
    }

    @Inject
    void setEndpointConfig(Lazy<IEndpointConfig> endpointConfig) {
        mEndpointConfig = endpointConfig;
    }

    @Inject
    void setEventBus(Lazy<EventBus> eventBus) {
        mEventBus = eventBus;
    }

    @Inject
    void setFRFocusFeatureManager(Lazy<FRFocusFeatureManager> featureManager) {
        mFRFocusFeatureManager = featureManager;
    }

    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        mLogWrapper = logWrapper;
    }

    @Inject
    void setMetrics(Lazy<IMetricsReporter> metrics) {
        mMetrics = metrics;
    }

    @Inject
    void setNavMenuController(Lazy<NavMenuController> navMenuController) {
        mNavMenuController = navMenuController;
    }

    @Inject
    void setNetworkChecker(Lazy<NetworkChecker> networkChecker) {
        mNetworkChecker = networkChecker;
    }

    @Inject
    void setNonMemberUtil(Lazy<NonMemberUtil> nonMemberUtil) {
        mNonMemberUtil = nonMemberUtil;
    }

    @Override
    public void setOptimisticActionListener(ItemCardContextMenuPresenter.IOptimisticActionListener optimisticActionListener) {
        mOptimisticActionListener = optimisticActionListener;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory perfEventFactory) {
        mPerfEventFactory = perfEventFactory;
    }

    /**
     * Runs before every draw of the container view. Until drawing is marked complete, it cancels
     * the pending post-draw runnable and posts it again 750 ms later. On the first frame it also
     * ends the first-frame traces. Returning true lets every draw proceed.
     */
    private final ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            long timeToOnResumeNS = BuellerApplication.mOnResumeElapsedTimeNS - BuellerApplication.mOnCreateElapsedTimeNS;
            if (!mHomeDrawCompleted) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mPostDrawRunnable, 750);
            }
            if (mIsFirstFrame) {
                // If the application took 60 s or more to reach onResume, the first frame is
                // logged as an error metric and not as a duration.
                if (timeToOnResumeNS < TimeUnit.SECONDS.toNanos(60)) {
                    long now = SystemClock.elapsedRealtimeNanos();
                    long elapsed = now - BuellerApplication.mOnCreateElapsedTimeNS;
                    // Example: an application onCreate at 1 s and a first pre-draw at 2.4 s give
                    // an elapsed time of 1400000000 ns, logged as 1400 ms.
                    double milli = elapsed / TimeUnit.MILLISECONDS.toNanos(1);

                    mLogWrapper.i(TAG, "It took " + milli + "ms to draw first frame.", elapsed,
                            LauncherMetrics.Launcher.TimeToDrawFirstFrame);
                } else {
                    mLogWrapper.e(TAG, "Something really went wrong in calculating first frame draw",
                            LauncherMetrics.Launcher.TimeToDrawFirstFrameError);
                }

                mTraceUtil.asyncTraceEnd(1, TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONCREATE.getTag(),
                        TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONCREATE.getId());

                mTraceUtil.asyncTraceEnd(1, TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONRESUME.getTag(),
                        TraceUtil.LauncherTraceId.HOMEACTIVITY_FIRSTFRAME_ONRESUME.getId());
                mIsFirstFrame = false;
            }

            return true;
        }
    };
    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    private RemoteSettings mRemoteSettings;

    @Inject
    void setSkipGoHomeFeature(Lazy<SkipGoHomeFeature> skipGoHomeFeature) {
        mSkipGoHomeFeature = skipGoHomeFeature;
    }

    @Inject
    void setSystraceMarker(SystraceMarker systraceMarker) { mSystraceMarker = systraceMarker;}

    @Inject
    void setTraceUtil(TraceUtil traceUtil) {
        mTraceUtil = traceUtil;
    }

    /**
     * Set HomePage loaded at least once for next home load if necessary.
     * @param homeLoadedAtLeastOnce false when new process is started, true if home is loaded in the current process
     */
    public static void setHomeLoadedAtLeastOnce(boolean homeLoadedAtLeastOnce) {
        BaseHomeActivity_vNext.sHomeLoadedAtLeastOnce = homeLoadedAtLeastOnce;
    }

    public static boolean isKeyPadPressOnHome() {
        return sKeyPadPressOnHome;
    }

    public static void setKeyPadPressOnHome(boolean keyPadPressOnHome) {
        sKeyPadPressOnHome = keyPadPressOnHome;
    }

    /**
     * Update sceneNode from current scene.
     * @param currentSceneNode from where we want to start updating the list.
     */
    private void updateSceneNodeTree(SceneNode currentSceneNode) {
        Logger.i(TAG, () -> ("updateSceneNodeTree() invoked for node: " + currentSceneNode.getLabel()));
        mSceneNodeSet.clear();
        // Walks up to the tree root and marks it loaded with the string flag that
        // checkIsNodeLoaded expects. It then collects every node of the tree using a stack.
        // Example: a Home node under Root yields Root, Home and all their descendants, with Root
        // already counted as loaded.
        SceneNode rootNode = currentSceneNode;
        while (rootNode.getParent() != null) {
            rootNode = rootNode.getParent();
        }
        String isLoadedFlag = "true";
        rootNode.setAdditionalProperty("node_loaded", isLoadedFlag);
        Stack<SceneNode> stack = new Stack<>();
        stack.add(rootNode);
        while (!stack.isEmpty()) {
            SceneNode node = stack.pop();
            mSceneNodeSet.add(node);
            // Children are pushed after each pop, so every descendant is visited depth-first and
            // added to the set.
            stack.addAll(node.getChildren());
        }
    }
}
