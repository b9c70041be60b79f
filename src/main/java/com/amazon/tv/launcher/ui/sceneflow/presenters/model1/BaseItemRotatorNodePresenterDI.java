/*
 * Loads the featured items for a scene node's ref into the shared data adapter and keeps them
 * current through a data-source update subscription. Refreshes are held back while the node is
 * selected or dimmed, or, when the remote check is on, while the app is not interactive. The
 * request path runs from populateAdapter to the item callback, which fills and trims the adapter;
 * its onFinished then subscribes for updates, and each update either reloads at once or sets
 * mDeferredUpdate for onNodeStateChange to consume. When the ad config flag is on, tagged slots
 * reuse ad slots carried over from the adapter or get new ad requests, and a refresh observable
 * re-requests ads while the hero is not selected. Lifecycle callbacks, broadcast messages, node
 * state changes and player state changes drive the CTA text, hero expansion, animations, trace
 * sections and metrics. Dependencies arrive through @Inject setters called from onAttach before
 * super.onAttach runs.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;

import com.amazon.kso.blackbird.placementManager.controller.PlacementController;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.UnhandledException;
import com.amazon.tv.analytics.FeaturedRotatorAnalytics;
import com.amazon.tv.analytics.OfflinePageAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.SecondaryButton;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ads.DebugAdProvider;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.datasource.FeaturedItemDataSourceSelector;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.data.FeaturedItemWrapper;
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent;
import com.amazon.tv.launcher.eventbus.RotatorFullyLoadedEvent;
import com.amazon.tv.launcher.metrics.FeaturedRotatorBaseViewableImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorSelectionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorUtils;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.metrics.WcapMetricsInstrumentationUtils;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorSelectionEvent;
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.FeaturedRotatorViewabilityEvent;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.data.FrozenFeaturedItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.KsoRefreshStateObservable;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.FeaturedItemPresenterSelector;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.VideoPreview;
import com.amazon.tv.launcher.ui.view.FeaturedItemRotatorFragment;
import com.amazon.tv.launcher.ui.view.IRotatingView;
import com.amazon.tv.launcher.ui.view.RotatorView;
import com.amazon.tv.launcher.util.DraperVideoMetricsTrackerHelper;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver;
import com.amazon.tv.launcher.weblab.AutoPlayLiveStreamFRFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.AdRankingData;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import dagger.android.support.AndroidSupportInjection;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base for rotator presenters. Subclasses build the animator sets in createAnimators,
 * play them in startSelectAnimation, cap the adapter through getMaxFeatureRotatorItems and handle
 * clicks and presses.
 */
@SuppressLint("LogNotTimber")
public abstract class BaseItemRotatorNodePresenterDI extends RotatorNodePresenter {
    /**
     * Fade-in length for the animate_loading animation, which passes the same value, 166, as a
     * literal.
     */
    private static final long ANIMATION_OPACITY_DURATION_MS = 166;
    /**
     * Scale-down length for the animate_loading animation, which passes the same value, 1333, as a
     * literal.
     */
    private static final long ANIMATION_SCALE_DURATION_MS = 1333;
    private static final String FEATURED_ITEM_ROTATOR = "Launcher_FeaturedItemRotator";
    private static final String FR = "FR";
    /**
     * Button name handed to the offline page analytics tracker for focus and impression events
     * while in frozen mode.
     */
    protected static final String FROZEN_MODE_FR_BUTTON = "FrozenModeFRButton";
    public static final String GLOBAL_FR_TAG = "global_hero";
    protected static final long HERO_SELECTED_STATUS_SET_DELAY = 100;
    private static final String IS_GLOBAL_HERO = "isGlobalHero";
    private static final String IS_LOCAL_HERO = "isLocalHero";
    /**
     * Milliseconds reportMetrics waits before posting the viewability event; foreground state is
     * checked again when the delay ends.
     */
    private static final long KSO_METRICS_EMIT_DELAY = 600;
    private static final String LOCATION_ID = "locationID";
    protected static final int MAX_NUMBER_OF_DOTS = 9;
    private static final String NAVIGATE_NODE_ACTION = "amazon.intent.action.NAVIGATE_NODE";
    private static final String TAG = Utils.safeTag(BaseItemRotatorNodePresenterDI.class.getSimpleName());
    /**
     * Property names that ObjectAnimator resolves to the view's setters, so alpha animates
     * setAlpha and scaleX animates setScaleX.
     */
    protected static String ANIMATION_PROPERTY_ALPHA = "alpha";
    protected static String ANIMATION_PROPERTY_SCALE_X = "scaleX";
    protected static String ANIMATION_PROPERTY_SCALE_Y = "scaleY";
    protected static String ANIMATION_PROPERTY_TRANSLATION_X = "translationX";
    protected static String ANIMATION_PROPERTY_TRANSLATION_Y = "translationY";
    private BuellerSettings mBuellerSettings;
    protected SecondaryButton mCTAButton;
    /**
     * Pixel Y positions for the CTA, pagination and hero, read from dimension resources in bind.
     * The deselect values depend on whether the node is a local hero, and all of them stay 0 until
     * bind runs with a context.
     */
    protected int mCTADeselectYPos;
    protected int mCTADimmedYPos;
    private String mCtaButtonDefaultText;
    /**
     * Parent rotator of the first wrapped item in the latest response, or null when the response
     * held no wrappers; onItemVisible and onPause report it to the service controller.
     */
    private CacheableObject mCurrentRotator;
    /**
     * Data source picked by platform name in populateAdapter; a replaced source is told to stop
     * updates first.
     */
    private IDataSource mDataSource;
    protected FeaturedItemDataSourceSelector mDataSourceSelector;
    protected AnimatorSet mDimmedAnimatorSet;
    private DraperVideoMetricsTrackerHelper mDraperVideoMetricsTrackerHelper;
    protected IEndpointConfig mEndpointConfig;
    protected EventBus mEventBus;
    /**
     * Start time in System.nanoTime units; onItemVisible subtracts it from the current nanoTime to
     * get the image render time.
     */
    protected long mFRImageLoadStartTime;
    private FeaturedRotatorClickTracker mFeaturedRotatorClickTracker;
    private FeaturedRotatorGroupMViewabilityTracker mFeaturedRotatorGroupMViewabilityTracker;
    private FeaturedRotatorImpressionTracker mFeaturedRotatorImpressionTracker;
    private FeaturedRotatorMRCViewabilityTracker mFeaturedRotatorMRCViewabilityTracker;
    private FeaturedRotatorUtils mFeaturedRotatorUtils;
    protected FeaturedRotatorVideoMetricsTracker mFeaturedRotatorVideoMetricsTracker;
    protected FrameworkUtils mFrameworkUtils;
    protected int mHeroDefaultYPos;
    protected int mHeroDimmedYPos;
    /**
     * Frozen mode shows one FrozenFeaturedItem instead of loaded items, turns on offline page
     * analytics, skips the reset transition and blocks auto expand.
     */
    protected boolean mIsFrozenMode;
    protected boolean mIsHeroSelected;
    protected boolean mIsLocalHeroClicked;
    /**
     * Basic mode only suppresses the reset transition when the nav bar is selected.
     */
    private boolean mIsBasicMode;
    /**
     * Set true by expandHero and by setIsLocalHeroExpanded; the screensaver observer's onResume
     * reads it to collapse and reload an expanded local hero.
     */
    boolean mIsLocalHeroExpanded;
    /**
     * Callback of the latest item request; populateAdapter cancels the previous one on the newly
     * chosen data source and then replaces it.
     */
    private IDataSource.IDataRequestCallback mItemCallback;
    private KsoRefreshStateObservable.StateChangeListener mKsoRefreshStateChangeListener;
    protected KsoRefreshStateObservable mKsoRefreshStateObservable;
    protected LogWrapper mLogWrapper;
    protected IMetricsReporter mMetrics;
    protected View mNavigateDownHintView;
    protected View mNavigateUpHintView;
    protected OfflinePageAnalyticsTracker mOfflinePageAnalyticsTracker;
    protected int mPaginationDeselectYPos;
    protected int mPaginationDimmedYPos;
    protected View mPaginationDotsView;
    private PerfEventFactory mPerfEventFactory;
    private PowerManager mPowerManager;
    /**
     * Holds the single path of the running update subscription; onFinished rewrites it and onStop
     * passes it to stopUpdate.
     */
    protected final List<String> mRefsToUpdate = new ArrayList();
    protected RemoteSettings mRemoteSettings;
    /**
     * Limits the image load time log to once; it is cleared whenever a refresh redraws the UI, so
     * the next visible item logs again.
     */
    protected boolean mReportedStartTime;
    protected AnimatorSet mResetAnimatorSet;
    protected RotatorView mRotatorView;
    protected ServiceController mServiceController;
    protected View mUpArrowView;
    /**
     * Update subscription callback; each finished item request cancels the old one and stores a
     * new one.
     */
    protected IDataSource.IDataRequestCallback mUpdateCallback;
    protected Provider<VideoPreview> mVideoLivePreviewProvider;
    private VideoPreviewEnabledObserver mVideoPreviewEnabledObserver;
    protected Provider<VideoPreview> mVideoPreviewProvider;
    private LauncherViewFactory mViewFactory;
    protected PlacementController mPlacementController;
    protected DebugAdProvider mDebugAdProvider;
    protected FeaturedRotatorSelectionTracker mFeaturedRotatorSelectionTracker;
    protected View.AccessibilityDelegate mAccessibilityDelegate;
    protected AutoPlayLiveStreamFRFeature mAutoPlayLiveStreamFRFeature;
    /**
     * Read from the node presenter styles in bind. The local hero flag picks the deselect
     * dimensions, the focus handling, the collapse on resume and whether trackers clear on
     * destroy.
     */
    protected boolean mIsLocalHero = false;
    protected boolean mIsGlobalHero = false;
    /**
     * Set and cleared by the farfield multi row grid active and inactive messages.
     */
    protected boolean mIsFFExperience = false;
    /**
     * Makes only the first visible item after each start mark the node loaded; onStop resets it.
     */
    protected boolean mHasFirstImageLoaded = false;
    /**
     * Set when an update arrives while refresh is not allowed; onNodeStateChange reloads once the
     * node leaves the selected or dimmed state, and clears it.
     */
    protected boolean mDeferredUpdate = false;
    /**
     * Limits the widget drawn perf event to one per onStart.
     */
    protected boolean mIsMicroMetricsGenerated = false;
    /**
     * Set by the image listener. reportMetrics needs both this and mIsChildLayoutVisible to be
     * true, and clears both after emitting.
     */
    private boolean mImageLoaded = false;
    /**
     * Maps each requested ad slot to its adapter position; addToMap fills it.
     */
    private final Map<AdFeaturedItem, Integer> mAdsToBeAdded = new HashMap();
    /**
     * When true, onNodeStateChange runs updateUI on the next move from VISIBLE to SELECTED or out
     * of the dimmed state, and then clears it.
     */
    private boolean mDeferredUiUpdate = false;
    /**
     * Random cookie that pairs beginAsyncSection in onStart with endAsyncSection in
     * isLoadingComplete. Async trace sections match on name and cookie, so separate instances do
     * not close each other's section.
     */
    int cookie = ThreadLocalRandom.current().nextInt();
    protected FeaturedRotatorAnalytics mFeaturedRotatorAnalytics = new FeaturedRotatorAnalytics();
    /**
     * Handed to the item presenters through getPresenterSelector. Success and failure both post
     * RotatorFullyLoadedEvent, so subscribers hear about the end of loading either way, and each
     * outcome records its own counter.
     */
    ImageRequest.OnImageLoadedListener mImageLoadedListener = new ImageRequest.OnImageLoadedListener() {
        @Override
        public void onImageLoadFailed() {
            BaseItemRotatorNodePresenterDI.this.mImageLoaded = false;
            Log.e(BaseItemRotatorNodePresenterDI.TAG, "FR image failed to load");
            BaseItemRotatorNodePresenterDI.this.mEventBus.post(new RotatorFullyLoadedEvent());
            BaseItemRotatorNodePresenterDI.this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemAssetLoadFailed);
        }

        @Override
        public void onImageLoaded() {
            BaseItemRotatorNodePresenterDI.this.mImageLoaded = true;
            Log.i(BaseItemRotatorNodePresenterDI.TAG, "All images of the FR item loaded successfully");
            // Viewability metrics are only attempted while the app is interactive.
            if (BaseItemRotatorNodePresenterDI.this.mFrameworkUtils.isAppInteractive()) {
                BaseItemRotatorNodePresenterDI.this.reportMetrics();
            }
            BaseItemRotatorNodePresenterDI.this.mEventBus.post(new RotatorFullyLoadedEvent());
            BaseItemRotatorNodePresenterDI.this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemAssetLoadSucceeded);
            // The perf event is recorded once per start, and only when perf stats is installed;
            // without it the flag stays false and each later load checks again.
            if (!BaseItemRotatorNodePresenterDI.this.mIsMicroMetricsGenerated) {
                if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                    BaseItemRotatorNodePresenterDI.this.mIsMicroMetricsGenerated = true;
                    PerfEvent perfEvent = BaseItemRotatorNodePresenterDI.this.mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "FR");
                    BaseItemRotatorNodePresenterDI.this.mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
                }
            }
            // Ends the async section named FEATURED_ITEM_ROTATOR with cookie 0, so the matching
            // begin call must use the same name and cookie.
            Trace.endAsyncSection(BaseItemRotatorNodePresenterDI.FEATURED_ITEM_ROTATOR, 0);
        }
    };
    /**
     * Given to the rotator view on every node state change; onDestroyView nulls it and
     * onViewCreated recreates it.
     */
    private HeroExpandListener mHeroExpandListener = new HeroExpandListener();
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the delayed
     * metrics runnable runs on that thread.
     */
    protected Handler mHandler = new Handler();

    public BaseItemRotatorNodePresenterDI(FeaturedItemRotatorFragment fragment) {
        super(fragment);
        this.mHasFirstImageLoaded = false;
    }

    private void addToMap(AdFeaturedItem item, int slot) {
        this.mAdsToBeAdded.put(item, slot);
    }

    /**
     * Clears the state of three trackers; the click tracker is handled through event bus
     * registration instead.
     */
    private void clearMetricsTrackers() {
        this.mFeaturedRotatorMRCViewabilityTracker.clear();
        this.mFeaturedRotatorGroupMViewabilityTracker.clear();
        this.mFeaturedRotatorImpressionTracker.clear();
    }

    /**
     * Builds a float ObjectAnimator for one property. decelerate adds the deceleration
     * interpolator; otherwise the animator keeps its default interpolator.
     */
    private Animator createAnimator(View view, String propertyName, float from, float to, long duration, boolean decelerate) {
        Animator animator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        animator.setDuration(duration);
        if (decelerate) {
            animator.setInterpolator(InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE));
        }
        return animator;
    }

    /**
     * Returns the item at the selected index, else the item at the visible index, else null. With
     * an adapter of 3 items, selected index -1 and visible index 2, the first lookup is skipped
     * and the item at 2 comes back.
     */
    private Object getCurrentItem() {
        int selectedIndex = this.mCurrentSelectedIndex;
        Object item = (selectedIndex < 0 || selectedIndex >= this.mDataAdapter.size()) ? null : this.mDataAdapter.get(this.mCurrentSelectedIndex);
        if (item == null) {
            int visibleIndex = this.mCurrentVisibleIndex;
            if (visibleIndex >= 0 && visibleIndex < this.mDataAdapter.size()) {
                item = this.mDataAdapter.get(this.mCurrentVisibleIndex);
            }
        }
        return item;
    }

    /**
     * Maps adapter positions to the ad slots found there, logging each one; the result is empty
     * when the adapter holds no AdFeaturedItem.
     */
    private SparseArray<AdFeaturedItem> getExistingAdFeaturedItems(ArrayObjectAdapter arrayObjectAdapter) {
        SparseArray<AdFeaturedItem> existingAds = new SparseArray<>();
        for (int i = 0; i < arrayObjectAdapter.size(); i++) {
            if (arrayObjectAdapter.get(i) instanceof AdFeaturedItem) {
                existingAds.put(i, (AdFeaturedItem) arrayObjectAdapter.get(i));
                Log.i(TAG, "At index " + i + ", there is existing ad: " + arrayObjectAdapter.get(i).toString());
            }
        }
        return existingAds;
    }

    /**
     * Slot 0 counts as an ad slot whenever the slot-1 ad tag setting is on. Any other case needs
     * ranking data whose ad slot flag is true, so null ranking data gives false. With the setting
     * off, a flagged item gives true, while slot 3 with null data gives false.
     */
    private boolean hasAdTag(AdRankingData adRankingData, int slot) {
        if (this.mBuellerSettings.getAdTagForFeaturedRotatorSlot1() && slot == 0) {
            return true;
        }
        return (adRankingData == null || !adRankingData.getIsAdSlot()) ? false : true;
    }

    /**
     * Only the click tracker listens on the event bus; onResume registers it and onPause
     * unregisters it, so the calls stay paired.
     */
    private void registerMetricsTrackers() {
        this.mEventBus.register(this.mFeaturedRotatorClickTracker);
    }

    /**
     * When the app is not interactive, records a skip counter and returns. Otherwise it emits the
     * ad request metric for the placement through WcapMetricsInstrumentationUtils.
     */
    private void requestAd(AdFeaturedItem adSlot, String placementName) {
        if (!this.mFrameworkUtils.isAppInteractive()) {
            this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorSkipAdRequest);
            String tag = TAG;
            Log.i(tag, "Not requesting ad for item " + adSlot + " and placement " + placementName);
            return;
        }
        WcapMetricsInstrumentationUtils.tryEmittingBlackbirdFRMetric(this.mMetrics, LauncherMetricsGroup2.LauncherWcap.LauncherBlackbirdAdRequest, placementName);
    }

    private void unregisterMetricsTrackers() {
        this.mEventBus.unregister(this.mFeaturedRotatorClickTracker);
    }

    /**
     * Applies style and node settings after the superclass bind. The local and global hero flags
     * keep their current values when a style key is missing. The fragment learns the local hero
     * and frozen flags, and pixel positions load from resources only when the node has a context.
     */
    @Override
    public void bind(SceneNode node, SceneNodePresenterStyles sceneNodePresenterStyles) {
        super.bind(node, sceneNodePresenterStyles);
        this.mIsLocalHero = sceneNodePresenterStyles.getBoolean("isLocalHero", this.mIsLocalHero);
        this.mIsGlobalHero = sceneNodePresenterStyles.getBoolean("isGlobalHero", this.mIsGlobalHero);
        // A missing or non-Boolean property leaves the current frozen flag unchanged; basic mode
        // below follows the same rule.
        if (node.getAdditionalProperty("frozen_mode") != null && (node.getAdditionalProperty("frozen_mode") instanceof Boolean)) {
            this.mIsFrozenMode = ((Boolean) node.getAdditionalProperty("frozen_mode")).booleanValue();
        }
        if (node.getAdditionalProperty("basic_mode") != null && (node.getAdditionalProperty("basic_mode") instanceof Boolean)) {
            this.mIsBasicMode = ((Boolean) node.getAdditionalProperty("basic_mode")).booleanValue();
        }
        this.mFeaturedRotatorAnalytics.createHeroRotatorAnalyticElement(node);
        FeaturedItemRotatorFragment featuredItemRotatorFragment = this.mFeaturedItemRotatorFragment;
        if (featuredItemRotatorFragment != null) {
            featuredItemRotatorFragment.setIsLocalHero(this.mIsLocalHero);
            this.mFeaturedItemRotatorFragment.setIsFrozenMode(this.mIsFrozenMode);
        }
        // Without a context, the positions keep their earlier values.
        Context context = node.getContext();
        if (context != null) {
            Resources resources = context.getResources();
            // A local hero reads its own CTA and pagination deselect offsets and every other node
            // uses the global hero ones, while the default and dimmed positions are shared.
            if (this.mIsLocalHero) {
                this.mCTADeselectYPos = resources.getDimensionPixelSize(R.dimen.local_hero_cta_deselect_y);
                this.mPaginationDeselectYPos = resources.getDimensionPixelOffset(R.dimen.local_hero_pagination_deselect_y);
            } else {
                this.mCTADeselectYPos = resources.getDimensionPixelSize(R.dimen.global_hero_cta_deselect_y);
                this.mPaginationDeselectYPos = resources.getDimensionPixelOffset(R.dimen.global_hero_pagination_deselect_y);
            }
            this.mHeroDefaultYPos = resources.getDimensionPixelSize(R.dimen.hero_defaut_y);
            this.mHeroDimmedYPos = resources.getDimensionPixelSize(R.dimen.hero_dim_y);
            this.mCTADimmedYPos = resources.getDimensionPixelSize(R.dimen.homepage_cta_dim_y);
            this.mPaginationDimmedYPos = resources.getDimensionPixelSize(R.dimen.pagination_y_dim);
        }
    }

    /**
     * True only when the current item is a FeaturedItem whose live stream flag is set; no item, or
     * any other type, gives false.
     */
    protected boolean canFeatureItemPlayLiveStream() {
        Object currentItem = getCurrentItem();
        FeaturedItem featuredItem = null;
        if (currentItem instanceof FeaturedItem) {
            featuredItem = (FeaturedItem) currentItem;
        }
        return featuredItem != null && featuredItem.getShowLiveStream();
    }

    /**
     * False when no autoplay feature manager is set; otherwise the manager's autoplay setting
     * decides.
     */
    protected boolean canFeaturedItemPlayInCollapsedState() {
        FRAutoplayFeatureManager autoplayFeatureManager = this.mFRAutoplayFeatureManager;
        return autoplayFeatureManager != null && autoplayFeatureManager.isAutoplayEnabled();
    }

    protected abstract void createAnimators();

    protected abstract int getMaxFeatureRotatorItems();

    /**
     * The selector passes the video preview providers and mImageLoadedListener into the item
     * presenters, which is how image load results reach this class.
     */
    @Override
    protected PresenterSelector getPresenterSelector() {
        return new FeaturedItemPresenterSelector(this.mLifecycleObservable, this.mViewFactory, this.mVideoPreviewProvider, this.mVideoLivePreviewProvider, this.mVideoPreviewEnabledObserver, this.mImageLoadedListener, this.mRemoteSettings);
    }

    /**
     * Sets the root view and each overlay view to View.GONE (8); any view that is null is skipped.
     */
    protected void hide() {
        if (getView() != null) {
            getView().setVisibility(8);
        }
        View ctaButton = this.mCTAButton;
        if (ctaButton != null) {
            ctaButton.setVisibility(8);
        }
        View paginationDotsView = this.mPaginationDotsView;
        if (paginationDotsView != null) {
            paginationDotsView.setVisibility(8);
        }
        View navigateDownHintView = this.mNavigateDownHintView;
        if (navigateDownHintView != null) {
            navigateDownHintView.setVisibility(8);
        }
        View navigateUpHintView = this.mNavigateUpHintView;
        if (navigateUpHintView != null) {
            navigateUpHintView.setVisibility(8);
        }
        View upArrowView = this.mUpArrowView;
        if (upArrowView != null) {
            upArrowView.setVisibility(8);
        }
    }

    /**
     * Builds the observer that onCreateView stores in mScreensaverCycleObserver. onPause does
     * nothing, and onStop clears mCurrentVisibleItem, so a pending viewability runnable then posts
     * nothing.
     */
    SceneNodeLifecycleObserver initScreensaverCycleObserver() {
        return new SceneNodeLifecycleObserver() {
            @Override
            public void onPause() {
            }

            // For an expanded local hero that was not clicked, both blocks run: the hero collapses
            // to UNFOCUS_DEFAULT, hero_collapsed_up is broadcast and the trackers are cleared;
            // then the adapter reloads without a UI update and the select transition plays. When
            // the hero was clicked, only the click flag is reset.
            @Override
            public void onResume() {
                if (BaseItemRotatorNodePresenterDI.this.mIsLocalHero && BaseItemRotatorNodePresenterDI.this.mIsLocalHeroExpanded && !BaseItemRotatorNodePresenterDI.this.mIsLocalHeroClicked) {
                    BaseItemRotatorNodePresenterDI.this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.UNFOCUS_DEFAULT, null, true);
                    BaseItemRotatorNodePresenterDI.this.broadcastMessage("hero_collapsed_up", this, null);
                    BaseItemRotatorNodePresenterDI.this.clearMetricsTrackers();
                }
                if (BaseItemRotatorNodePresenterDI.this.mIsLocalHeroClicked) {
                    BaseItemRotatorNodePresenterDI.this.mIsLocalHeroClicked = false;
                } else if (BaseItemRotatorNodePresenterDI.this.mIsLocalHero && BaseItemRotatorNodePresenterDI.this.mIsLocalHeroExpanded) {
                    BaseItemRotatorNodePresenterDI rotatorNodePresenter = BaseItemRotatorNodePresenterDI.this;
                    rotatorNodePresenter.populateAdapter(rotatorNodePresenter.getNode().getRef(), false);
                    BaseItemRotatorNodePresenterDI.this.playContentTransition("select", true);
                }
            }

            @Override
            public void onStop() {
                BaseItemRotatorNodePresenterDI.this.mCurrentVisibleItem = null;
            }
        };
    }

    /**
     * Refresh is allowed when the node is neither dimmed nor selected and, if the remote
     * interactive check is on, the app is interactive. Example: not dimmed, not selected, check on
     * and app not interactive gives false; the same state with the check off gives true.
     */
    protected boolean isEligibleForRefresh() {
        boolean shouldCheckAppInteractiveness = this.mRemoteSettings.getIsAppInteractiveCheckEnabled().getValue();
        boolean appIsInteractive = this.mFrameworkUtils.isAppInteractive();
        boolean eligible = !isNodeInDimmedState() && !isNodeSelected() && (!shouldCheckAppInteractiveness || appIsInteractive);
        Log.i(TAG, "Node not selected ? " + !isNodeSelected() + ", node not in dimmed transition ? " + !isNodeInDimmedState() + ", app is interactive? " + appIsInteractive + ", shouldCheckAppInteractiveness? " + shouldCheckAppInteractiveness);
        return eligible;
    }

    /**
     * Marks the node loaded, posts HomePageComponentLoadedEvent and closes the drawing trace
     * section that onStart opened with the same cookie.
     */
    @Override
    public void isLoadingComplete(SceneNode node) {
        node.setAdditionalProperty("node_loaded", "true");
        Log.i(TAG, "Eventbus posting HomePageComponentLoadedEvent");
        this.mEventBus.post(new HomePageComponentLoadedEvent(node));
        Trace.endAsyncSection("FTVL.FR#drawing", this.cookie);
    }

    /**
     * Putting the literal first makes a null custom state give false.
     */
    protected boolean isNodeInDimmedState() {
        return "dimmed".equals(getNode().getCustomState());
    }

    protected boolean isNodeSelected() {
        return getNode().getState().isSelected();
    }

    /**
     * Used by onViewCreated to rebuild the listener after onDestroyView dropped it.
     */
    HeroExpandListener newHeroExpandListener() {
        return new HeroExpandListener();
    }

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    /**
     * The screensaver observer is built after the superclass view exists. Frozen mode reports the
     * appear event, and the default CTA text is cached for items that have no URL text of their
     * own.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.mScreensaverCycleObserver = initScreensaverCycleObserver();
        if (this.mIsFrozenMode) {
            this.mOfflinePageAnalyticsTracker.trackAppear(this.mNode);
        }
        this.mCtaButtonDefaultText = getString(R.string.cta_watch_now);
        return view;
    }

    /**
     * Only a global hero clears its trackers on destroy; a local hero's trackers are cleared when
     * the screensaver observer collapses it.
     */
    @Override
    public void onDestroy() {
        if (!this.mIsLocalHero) {
            clearMetricsTrackers();
        }
        super.onDestroy();
    }

    /**
     * Unregistering and nulling the refresh listener lets onViewCreated register a fresh one for
     * the next view.
     */
    @Override
    public void onDestroyView() {
        KsoRefreshStateObservable.StateChangeListener stateChangeListener = this.mKsoRefreshStateChangeListener;
        if (stateChangeListener != null) {
            this.mKsoRefreshStateObservable.unregisterObserver(stateChangeListener);
            this.mKsoRefreshStateChangeListener = null;
        }
        // Until onViewCreated sets a new one, onNodeStateChange hands a null listener to the
        // rotator view.
        this.mHeroExpandListener = null;
        super.onDestroyView();
    }

    @Override
    public abstract void onItemClicked(Presenter.ViewHolder viewHolder, Object item);

    /**
     * A null item is logged and skipped by analytics.
     */
    @Override
    protected void onItemPartiallyVisible(Object item, int position, RecyclerView.ViewHolder viewHolder) {
        if (item != null) {
            this.mFeaturedRotatorAnalytics.trackPartialVideoItemAppear(item, position);
        } else {
            Log.e(TAG, "Null item while onItemPartiallyVisible called.");
        }
    }

    @Override
    public abstract void onItemPressed(Presenter.ViewHolder viewHolder);

    /**
     * Focus tracking needs an item, but the selection event and the featured_rotator_selected
     * broadcast go out even for a null item; the broadcast is skipped when no navigator is set.
     */
    @Override
    protected void onItemSelected(Object item, int position, RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
        if (item != null) {
            this.mFeaturedRotatorAnalytics.trackFocus(item);
            if (this.mIsFrozenMode) {
                this.mOfflinePageAnalyticsTracker.trackButtonFocus(FROZEN_MODE_FR_BUTTON);
            }
        }
        this.mEventBus.post(new FeaturedRotatorSelectionEvent(rv, viewHolder, this.mCurrentSelectedIndex, position));
        if (getNavigator() != null) {
            getNavigator().broadcastMessage("featured_rotator_selected", this, null);
        }
    }

    /**
     * For a visible item, shows the CTA and sets its text, tracks the appearance, handles first
     * image and render time reporting, then tells the service controller the rotator was used. A
     * null item only logs.
     */
    @Override
    protected void onItemVisible(Object item, int position, RecyclerView.ViewHolder viewHolder) {
        if (item != null) {
            // The CTA button is fetched from the fragment on each visible item rather than kept
            // from an earlier one.
            this.mCTAButton = this.mFeaturedItemRotatorFragment.getCTAButton();
            this.mCTAButton.setVisibility(View.VISIBLE);
            FeaturedItem featuredItem = null;
            if (item instanceof FeaturedItem) {
                featuredItem = (FeaturedItem) item;
            }
            // Items that are not a FeaturedItem, or whose URL text is null, empty or only
            // whitespace, show the cached default CTA text.
            if (featuredItem == null || featuredItem.getUrlText() == null || featuredItem.getUrlText().trim().isEmpty()) {
                this.mCTAButton.setText(this.mCtaButtonDefaultText);
            } else {
                this.mCTAButton.setText(featuredItem.getUrlText());
            }
            this.mFeaturedRotatorAnalytics.trackItemAppear(item, position);
            if (this.mIsFrozenMode) {
                this.mOfflinePageAnalyticsTracker.trackButtonImpression(FROZEN_MODE_FR_BUTTON);
            }
            getRefMarker(position);
            // Integer division gives whole milliseconds before the cast: 2,345,678,901 ns divided
            // by 1,000,000 is 2345, so renderTimeMs is 2345.0.
            long render = System.nanoTime() - this.mFRImageLoadStartTime;
            double renderTimeMs = (double) (render / TimeUnit.MILLISECONDS.toNanos(1));
            // The first visible item after a start stores the render time on the node and marks
            // the node loaded.
            if (!this.mHasFirstImageLoaded) {
                String tag = TAG;
                Log.d(tag, "Set mHasFirstImageLoaded when the first image loaded");
                this.mHasFirstImageLoaded = true;
                getNode().setAdditionalProperty("timeToLoadNode", renderTimeMs);
                isLoadingComplete(getNode());
                // Auto expand starts only for a selected global hero outside frozen mode, when the
                // focus manager asks for it, a rotator view exists and the fragment is not yet
                // expanded.
                if (this.mIsGlobalHero && this.mFRFocusFeatureManager.shouldFRAutoExpand() && this.mIsHeroSelected && !this.mIsFrozenMode && this.mRotatorView != null && !this.mFeaturedItemRotatorFragment.isExpanded()) {
                    Log.i(tag, "startHeroExpandTimer when the first image is ready");
                    this.mRotatorView.startHeroExpandTimer();
                }
            }
            // Reports the render time once, until a UI refresh clears mReportedStartTime; a
            // non-positive difference is not reported.
            if (render > 0 && !this.mReportedStartTime) {
                LogWrapper logWrapper = this.mLogWrapper;
                String tag = TAG;
                logWrapper.i(tag, "It took " + renderTimeMs + "ms to load FR Image.", render, LauncherMetrics.NavMenuFeatureRotator.NavMenuFRImageLoadTime);
                this.mReportedStartTime = true;
            }
            // Reports the rotator as used at the current time; the final argument is false here
            // and true in onPause.
            CacheableObject currentRotator = this.mCurrentRotator;
            if (currentRotator != null) {
                this.mServiceController.setUsedAndTriggerTtkRefresh(null, currentRotator.getRef(), this.mCurrentRotator, System.currentTimeMillis(), false);
                return;
            }
            return;
        }
        Log.e(TAG, "Null item while onItemVisible called.");
    }

    /**
     * Fetches the rotator view lazily and hands it the current expand listener on every change,
     * before the superclass handles the change.
     */
    @Override
    public void onNodeStateChange(SceneNode.State previousState, String previousCustomState, SceneNode.State newState, String currentCustomState) {
        if (this.mRotatorView == null) {
            this.mRotatorView = this.mFeaturedItemRotatorFragment.getRotatorView();
        }
        RotatorView rotatorView = this.mRotatorView;
        if (rotatorView != null) {
            rotatorView.setHeroExpandListener(this.mHeroExpandListener);
        }
        super.onNodeStateChange(previousState, previousCustomState, newState, currentCustomState);
        // A local hero takes focus as it goes from HIDDEN to VISIBLE.
        if (this.mIsLocalHero && previousState == SceneNode.State.HIDDEN && newState == SceneNode.State.VISIBLE && this.mRotatorView != null) {
            this.mRotatorView.requestFocus();
        }
        // leftDimmed is true only for a move to VISIBLE with no custom state, coming from the
        // dimmed custom state.
        boolean leftDimmed = newState == SceneNode.State.VISIBLE && currentCustomState == null && "dimmed".equals(previousCustomState);
        // A deferred data update reloads the adapter, without a UI update, when the node leaves
        // SELECTED or the dimmed state and is still visible. Example: SELECTED to VISIBLE with
        // mDeferredUpdate true clears the flag and reloads. The deferred UI update is checked only
        // when this branch is not taken.
        if (((previousState == SceneNode.State.SELECTED && newState != SceneNode.State.SELECTED) || leftDimmed) && newState.isVisible() && this.mDeferredUpdate) {
            this.mDeferredUpdate = false;
            populateAdapter(getNode().getRef(), false);
        } else if (this.mDeferredUiUpdate) {
            // Redraws with the current adapter on a move from VISIBLE to SELECTED or on leaving
            // the dimmed state, clears both deferred flags and posts the ad redrawn metric.
            if ((previousState == SceneNode.State.VISIBLE && newState == SceneNode.State.SELECTED) || leftDimmed) {
                this.mDeferredUpdate = false;
                this.mDeferredUiUpdate = false;
                updateUI();
                WcapMetricsInstrumentationUtils.tryPostingBlackbirdFRAdRedrawnMetric(this.mMetrics, this.mDataAdapter, this.mFeaturedRotatorUtils);
            }
        }
    }

    /**
     * Unregisters the click tracker before super.onPause, then reports the rotator as used with
     * the final argument true.
     */
    @Override
    public void onPause() {
        unregisterMetricsTrackers();
        super.onPause();
        CacheableObject currentRotator = this.mCurrentRotator;
        if (currentRotator != null) {
            this.mServiceController.setUsedAndTriggerTtkRefresh(null, currentRotator.getRef(), this.mCurrentRotator, System.currentTimeMillis(), true);
        }
    }

    /**
     * Far field activation plays the dimmed animation and hides a global hero. Nav bar selection
     * resets the content outside frozen and basic mode and collapses a playing featured video.
     * animate_loading fades and scales the CTA and the pagination dots. Unknown messages are
     * ignored.
     */
    @Override
    public void onReceiveMessage(String message, Object sender, Object data) {
        switch (message) {
            case "farfield_multi_row_grid_active":
                this.mIsFFExperience = true;
                if (!this.mIsLocalHero) {
                    // mDimmedAnimatorSet is started right after createAnimators, so that call must
                    // leave it non-null.
                    createAnimators();
                    this.mDimmedAnimatorSet.start();
                    hide();
                }
                break;
            case "nav_bar_selected":
                if (!this.mIsFrozenMode && !this.mIsBasicMode) {
                    playContentTransition("reset", true);
                }
                // The collapse message goes out only when a live stream or collapsed autoplay
                // could be playing.
                if (canFeatureItemPlayLiveStream() || canFeaturedItemPlayInCollapsedState()) {
                    broadcastMessage("featured_video_playing_transition_from_expanded_to_collapsed", this, null);
                }
                break;
            case "farfield_multi_row_grid_inactive":
                this.mIsFFExperience = false;
                break;
            // All animators start together: the CTA and the pagination dots fade in over 166 ms,
            // while the CTA scales from 1.2 and the sliding dot from 1.25 down to 1.0 over 1333 ms
            // with deceleration. A missing CTA or dots view just drops its animators.
            case "animate_loading": {
                FeaturedItemRotatorFragment fragment = this.mFeaturedItemRotatorFragment;
                if (fragment != null) {
                    SecondaryButton seeMoreButton = fragment.getCTAButton();
                    View paginationDots = this.mFeaturedItemRotatorFragment.getPaginationDotsView();
                    AnimatorSet loadingAnimator = new AnimatorSet();
                    List<Animator> animators = new ArrayList<>();
                    if (seeMoreButton != null) {
                        animators.add(createAnimator(seeMoreButton, ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f, 166, false));
                        animators.add(createAnimator(seeMoreButton, ANIMATION_PROPERTY_SCALE_X, 1.2f, 1.0f, 1333, true));
                        animators.add(createAnimator(seeMoreButton, ANIMATION_PROPERTY_SCALE_Y, 1.2f, 1.0f, 1333, true));
                    }
                    if (paginationDots != null) {
                        animators.add(createAnimator(paginationDots, ANIMATION_PROPERTY_ALPHA, 0.0f, 1.0f, 166, false));
                        animators.add(createAnimator(paginationDots.findViewById(R.id.homepage_pagination_sliding_dot), ANIMATION_PROPERTY_SCALE_X, 1.25f, 1.0f, 1333, true));
                        animators.add(createAnimator(paginationDots.findViewById(R.id.homepage_pagination_sliding_dot), ANIMATION_PROPERTY_SCALE_Y, 1.25f, 1.0f, 1333, true));
                    }
                    loadingAnimator.playTogether(animators);
                    loadingAnimator.start();
                } else {
                    Log.e(TAG, " FR fragment is null upon receiving message");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Registers the click tracker after super.onResume, matching the unregister in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerMetricsTrackers();
    }

    /**
     * Opens the drawing trace section that isLoadingComplete closes, allows one new widget drawn
     * perf event and tells the focus manager whether a global hero is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        Trace.beginAsyncSection("FTVL.FR#drawing", this.cookie);
        this.mIsMicroMetricsGenerated = false;
        this.mFRFocusFeatureManager.setIsGlobalHeroShown(this.mIsGlobalHero);
    }

    /**
     * The superclass sees each state first, and duration and position are -1 without metadata.
     * After the per-state work, every state goes to the video metrics tracker, so the item set on
     * PREPARING is in place before the tracker sees that state.
     */
    @Override
    public void onStateChange(PlayerState.State state, MediaPlayerMetadata metadata, MediaPlayerError mediaPlayerError) {
        Log.i(TAG, "receives player state: " + state);
        super.onStateChange(state, metadata, mediaPlayerError);
        Object currentItem = getCurrentItem();
        int duration = metadata != null ? metadata.getDuration() : -1;
        int currentPosition = metadata != null ? metadata.getCurrentPosition() : -1;
        boolean isCollapsedStateVideoStarted = true;
        switch (state) {
            case PREPARING:
                FeaturedRotatorBaseViewableImpressionTracker.ItemVisibility itemVisibility = null;
                Reference<FeaturedRotatorBaseViewableImpressionTracker.IVisibleItemFetcher> reference = this.mVisibleItemFetcherRef;
                // The reference may be empty, which leaves the item null.
                if (reference != null && reference.get() != null) {
                    itemVisibility = this.mVisibleItemFetcherRef.get().getItemVisibility();
                }
                Object item = itemVisibility != null ? itemVisibility.getItem() : null;
                // With collapsed autoplay the video belongs to the visible item, so the visible
                // index is used; otherwise the selected index is used.
                if (canFeaturedItemPlayInCollapsedState()) {
                    this.mFeaturedRotatorVideoMetricsTracker.setItem(item, this.mCurrentVisibleIndex);
                    break;
                } else {
                    this.mFeaturedRotatorVideoMetricsTracker.setItem(item, this.mCurrentSelectedIndex);
                    break;
                }
            case PLAYING:
                this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.PlayingVideo);
                // Playback counts as collapsed when metadata reports COLLAPSED and either the
                // current item can play a live stream or collapsed autoplay is on. Example: a
                // live-stream item with COLLAPSED metadata broadcasts
                // featured_video_started_collapsed_state, while the same item with null metadata
                // takes the expanded branch.
                if ((canFeatureItemPlayLiveStream() && metadata != null && metadata.getPlaybackContentState().equals(MediaPlayerMetadata.PlaybackContentState.COLLAPSED)) || (canFeaturedItemPlayInCollapsedState() && metadata != null && metadata.getPlaybackContentState().equals(MediaPlayerMetadata.PlaybackContentState.COLLAPSED))) {
                    broadcastMessage("featured_video_started_collapsed_state", this, null);
                    this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.LiveStreamStartedCollapsed);
                } else {
                    isCollapsedStateVideoStarted = false;
                    broadcastMessage("featured_video_started_with_expansion", this, null);
                    this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.LiveStreamStartedExpanded);
                }
                if (currentItem != null) {
                    this.mFeaturedRotatorAnalytics.trackVideoStart(currentItem, duration, isCollapsedStateVideoStarted);
                    break;
                }
                break;
            // The stop and complete analytics need a current item; the broadcasts and counters do
            // not.
            case STOPPED:
                broadcastMessage("featured_video_stopped", this, null);
                if (currentItem != null) {
                    this.mFeaturedRotatorAnalytics.trackVideoStop(currentItem, duration, currentPosition);
                    break;
                }
                break;
            case COMPLETED:
                this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.CompletedVideo);
                if (currentItem != null) {
                    this.mFeaturedRotatorAnalytics.trackVideoComplete(currentItem);
                    break;
                }
                break;
            // RESET detaches the tracker from any item, using index -1.
            case RESET:
                this.mFeaturedRotatorVideoMetricsTracker.setItem(null, -1);
                break;
            default:
                break;
        }
        this.mFeaturedRotatorVideoMetricsTracker.reportPlayerState(state, metadata, mediaPlayerError);
    }

    /**
     * Stops the update subscription for mRefsToUpdate and resets the first image flag, so the next
     * start reports loading again. The first launch and first focus flags clear only while the app
     * is interactive.
     */
    @Override
    public void onStop() {
        super.onStop();
        IDataSource dataSource = this.mDataSource;
        if (dataSource != null) {
            dataSource.stopUpdate(this.mRefsToUpdate);
        }
        Log.d(TAG, "Reset mHasFirstImageLoaded. in OnStop");
        this.mHasFirstImageLoaded = false;
        if (this.mFrameworkUtils.isAppInteractive()) {
            this.mFRFocusFeatureManager.setIsFRLaunchFirstTime(false);
            this.mFRFocusFeatureManager.setFRFocusedFirstTime(false);
        }
    }

    /**
     * The expand listener and the refresh observable are created only when missing, so repeated
     * calls keep the existing ones. The refresh listener is registered once, and only while the
     * featured rotator ad flag is on.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.mHeroExpandListener == null) {
            this.mHeroExpandListener = newHeroExpandListener();
        }
        if (this.mKsoRefreshStateObservable == null) {
            this.mKsoRefreshStateObservable = new KsoRefreshStateObservable(getActivity().getApplicationContext(), this.mLifecycleObservable, this.mPowerManager);
        }
        if (BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.BooleanConfiguration.FEATURED_ROTATOR_AD_ENABLED_NEW) && this.mKsoRefreshStateChangeListener == null) {
            this.mKsoRefreshStateChangeListener = new KsoRefreshStateChangeListener();
            this.mKsoRefreshStateObservable.registerObserver(this.mKsoRefreshStateChangeListener);
        }
    }

    /**
     * In frozen mode the adapter holds just one FrozenFeaturedItem and no request is made.
     * Otherwise the ref must look like platform//path: "abc//items" selects the data source for
     * "abc" and requests "items". Ads already in the adapter are captured first and the old source
     * stops its updates. The previous item callback is then cancelled and the adapter cleared
     * before the new request; on the first call there is no previous callback, so nothing is
     * cleared.
     */
    protected void populateAdapter(final String ref, final boolean uiUpdateRequired) {
        if (this.mIsFrozenMode) {
            this.mDataAdapter.clear();
            this.mDataAdapter.add(0, new FrozenFeaturedItem());
            return;
        }
        String tag = TAG;
        Log.i(tag, "Populate Adapter");
        // An empty or null ref is reported as an unhandled exception and nothing is requested.
        if (StringUtils.isEmpty(ref)) {
            UnhandledException.onException(tag, new Throwable("Illegal Uri returned for featured items"));
            return;
        }
        final List<String> refs = new ArrayList<>();
        // The platform name is everything before the first "//", and the path is everything after
        // it.
        int index = ref.indexOf("//");
        final String platformName = ref.substring(0, index);
        refs.add(ref.substring(index + 2));
        // Captured before the adapter is cleared, so the item callback can carry these ads over.
        final SparseArray<AdFeaturedItem> existingAds = getExistingAdFeaturedItems(this.mDataAdapter);
        IDataSource dataSource = this.mDataSource;
        if (dataSource != null) {
            // Stops updates on the outgoing source before a new one is chosen.
            dataSource.stopUpdate(null);
        }
        this.mDataSource = this.mDataSourceSelector.getDataSource(platformName);
        if (this.mDataSource != null) {
            IDataSource.IDataRequestCallback itemCallback = this.mItemCallback;
            // The old callback is cancelled on the newly chosen source.
            if (itemCallback != null) {
                this.mDataSource.cancelRequestForCallback(itemCallback);
                Log.i(tag, "Clear DataAdapter for re-bind.");
                this.mDataAdapter.clear();
            }
            // Each callback captures ref, refs and existingAds from this call, so a later reload
            // repeats the same full ref, platform prefix included.
            this.mItemCallback = new IDataSource.IDataRequestCallback<Object>() {
                // Once the item request finishes, subscribes for updates to the same path,
                // cancelling any earlier update callback first so only the newest one stays
                // active.
                @Override
                public void onFinished() {
                    if (BaseItemRotatorNodePresenterDI.this.mUpdateCallback != null) {
                        BaseItemRotatorNodePresenterDI.this.mDataSource.cancelRequestForCallback(BaseItemRotatorNodePresenterDI.this.mUpdateCallback);
                    }
                    BaseItemRotatorNodePresenterDI.this.mUpdateCallback = new IDataSource.IDataRequestCallback<Object>() {
                        @Override
                        public void onFinished() {
                        }

                        // A failed update reloads with a UI update, whatever the node state.
                        @Override
                        public void onFailure(List<String> refs) {
                            Log.i(BaseItemRotatorNodePresenterDI.TAG, "Populate adapter when updateCallBack onFailure");
                            BaseItemRotatorNodePresenterDI.this.populateAdapter(ref, true);
                        }

                        // A successful update reloads at once when refresh is allowed; otherwise
                        // it only sets mDeferredUpdate for onNodeStateChange.
                        @Override
                        public void onSuccess(Map<String, List<Object>> data) {
                            if (BaseItemRotatorNodePresenterDI.this.isEligibleForRefresh()) {
                                BaseItemRotatorNodePresenterDI.this.mDeferredUpdate = false;
                                Log.i(BaseItemRotatorNodePresenterDI.TAG, "Populate adapter when updateCallBack onSuccess");
                                BaseItemRotatorNodePresenterDI.this.populateAdapter(ref, true);
                                return;
                            }
                            BaseItemRotatorNodePresenterDI.this.mDeferredUpdate = true;
                        }
                    };
                    // mRefsToUpdate ends up holding only this path, which onStop later stops.
                    BaseItemRotatorNodePresenterDI.this.mRefsToUpdate.clear();
                    BaseItemRotatorNodePresenterDI.this.mRefsToUpdate.add(refs.get(0));
                    BaseItemRotatorNodePresenterDI.this.mDataSource.startUpdate(BaseItemRotatorNodePresenterDI.this.mRefsToUpdate, BaseItemRotatorNodePresenterDI.this.mUpdateCallback);
                }

                // Reads the list stored under the path without the platform prefix. The list is
                // inserted at the front of the adapter, and the adapter is trimmed to the subclass
                // maximum. The success counter is recorded even when no list came back.
                @Override
                public void onSuccess(Map<String, List<Object>> data) {
                    List<Object> returnedItems = data.get(refs.get(0));
                    if (returnedItems != null) {
                        // The list is unwrapped only when its first element is a wrapper, and
                        // elements that are not wrappers are then dropped; any other list is used
                        // as is and clears mCurrentRotator.
                        if (!returnedItems.isEmpty() && (returnedItems.get(0) instanceof FeaturedItemWrapper)) {
                            BaseItemRotatorNodePresenterDI.this.mCurrentRotator = ((FeaturedItemWrapper) returnedItems.get(0)).getParent();
                            if (BaseItemRotatorNodePresenterDI.this.mCurrentRotator instanceof FeaturedRotator) {
                                // A global hero also passes the rotator's treatment values to the
                                // autoplay manager.
                                if (BaseItemRotatorNodePresenterDI.this.mIsGlobalHero) {
                                    BaseItemRotatorNodePresenterDI.this.mFRAutoplayFeatureManager.setWeblabValue(((FeaturedRotator) BaseItemRotatorNodePresenterDI.this.mCurrentRotator).getWeblabTreatmentValues());
                                }
                            }
                            List<Object> featuredItems = new ArrayList<>();
                            for (Object item : returnedItems) {
                                if (item instanceof FeaturedItemWrapper) {
                                    featuredItems.add(((FeaturedItemWrapper) item).getFeaturedItem());
                                }
                            }
                            // The ad redrawn metric is skipped when no settings were injected.
                            if (BaseItemRotatorNodePresenterDI.this.mBuellerSettings != null) {
                                WcapMetricsInstrumentationUtils.tryPostingSetuFRAdRedrawnMetric(BaseItemRotatorNodePresenterDI.this.mMetrics, returnedItems, BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorUtils, uiUpdateRequired, BaseItemRotatorNodePresenterDI.this.mBuellerSettings);
                            }
                            returnedItems = featuredItems;
                        } else {
                            BaseItemRotatorNodePresenterDI.this.mCurrentRotator = null;
                        }
                        // Ad matching runs only with the featured rotator ad flag on; otherwise
                        // the items go in unchanged.
                        if (BlackbirdAdConfig.getConfigValue(BlackbirdAdConfig.BooleanConfiguration.FEATURED_ROTATOR_AD_ENABLED_NEW)) {
                            modifyFeaturedItemsAndRequestAds(returnedItems, existingAds);
                        }
                        Logger.i(BaseItemRotatorNodePresenterDI.TAG, () -> "Add new fr items into adapter");
                        BaseItemRotatorNodePresenterDI.this.mDataAdapter.addAll(0, returnedItems);
                        // With a maximum of 5 and 7 items, positions 5 and 6 are removed, leaving
                        // 5.
                        if (BaseItemRotatorNodePresenterDI.this.mDataAdapter.size() > BaseItemRotatorNodePresenterDI.this.getMaxFeatureRotatorItems()) {
                            BaseItemRotatorNodePresenterDI.this.mDataAdapter.removeItems(BaseItemRotatorNodePresenterDI.this.getMaxFeatureRotatorItems(), BaseItemRotatorNodePresenterDI.this.mDataAdapter.size() - BaseItemRotatorNodePresenterDI.this.getMaxFeatureRotatorItems());
                        }
                        // Only callers passing true redraw here; the redraw also re-arms the
                        // render time log.
                        if (uiUpdateRequired) {
                            Log.i(BaseItemRotatorNodePresenterDI.TAG, "Refresh Featured Items");
                            BaseItemRotatorNodePresenterDI.this.mReportedStartTime = false;
                            BaseItemRotatorNodePresenterDI.this.updateUI();
                            WcapMetricsInstrumentationUtils.tryPostingBlackbirdFRAdRedrawnMetric(BaseItemRotatorNodePresenterDI.this.mMetrics, BaseItemRotatorNodePresenterDI.this.mDataAdapter, BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorUtils);
                        }
                    }
                    Log.i(BaseItemRotatorNodePresenterDI.TAG, "FR Datasource request item callback succeeded");
                    BaseItemRotatorNodePresenterDI.this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemRequestCallbackSucceeded);
                }

                // Uses the ads in the adapter at this moment when there are any, else the ones
                // captured before the request. For each tagged FeaturedItem, an ad with the same
                // featured item at the same position is reused by inserting it in front of the
                // item. Otherwise a new ad slot is recorded and requested, and the list is left
                // unchanged at that position.
                private void modifyFeaturedItemsAndRequestAds(List<Object> returnedItems, SparseArray<AdFeaturedItem> existingAds) {
                    SparseArray<AdFeaturedItem> adFeaturedItemsFromAdapter = BaseItemRotatorNodePresenterDI.this.getExistingAdFeaturedItems(BaseItemRotatorNodePresenterDI.this.mDataAdapter);
                    boolean adapterHasNoAds = true;
                    if (adFeaturedItemsFromAdapter.size() != 0) {
                        adapterHasNoAds = false;
                    }
                    if (adapterHasNoAds) {
                        adFeaturedItemsFromAdapter = existingAds;
                    }
                    Log.i(BaseItemRotatorNodePresenterDI.TAG, adapterHasNoAds ? "Current adapter has no ads, use previously saved existing Ads." : "Current adapter has ads, re-get existing Ads from adapter.");
                    int i = 0;
                    while (i < returnedItems.size()) {
                        Object returnedItem = returnedItems.get(i);
                        if (returnedItem instanceof FeaturedItem) {
                            FeaturedItem currentFeaturedItem = (FeaturedItem) returnedItem;
                            AdRankingData adRankingData = BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorUtils.deserializeAdRankingData(currentFeaturedItem);
                            if (BaseItemRotatorNodePresenterDI.this.hasAdTag(adRankingData, i)) {
                                AdFeaturedItem existingAd = adFeaturedItemsFromAdapter.get(i);
                                // Example: items [A, B], with A tagged and a saved ad for A at 0,
                                // become [ad, A, B]; i then moves past A, so B is checked next at
                                // index 2.
                                if (existingAd == null || !Objects.equals(existingAd.getFeaturedItem(), currentFeaturedItem)) {
                                    AdFeaturedItem adSlot = new AdFeaturedItem(currentFeaturedItem, adRankingData);
                                    BaseItemRotatorNodePresenterDI.this.addToMap(adSlot, i);
                                    String placementName = BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorUtils.extractPlacementName(adSlot);
                                    Log.i(BaseItemRotatorNodePresenterDI.TAG, "Requesting ad at : " + i);
                                    BaseItemRotatorNodePresenterDI.this.requestAd(adSlot, placementName);
                                } else {
                                    returnedItems.add(i, existingAd);
                                    Log.i(BaseItemRotatorNodePresenterDI.TAG, "Add the existing ad to returnedItems: " + existingAd.toString());
                                    // the featured item moved one slot down; skip past it
                                    i++;
                                }
                            }
                        }
                        i++;
                    }
                }

                // A failed item request only logs and counts; nothing is added to the adapter.
                @Override
                public void onFailure(List<String> refs) {
                    Log.i(BaseItemRotatorNodePresenterDI.TAG, "FR Datasource request item callback failed");
                    BaseItemRotatorNodePresenterDI.this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemRequestCallbackFailed);
                }
            };
            // The request starts after the callback is stored, so a later populateAdapter can
            // cancel it.
            this.mDataSource.requestItems(refs, this.mItemCallback);
            return;
        }
        UnhandledException.onException(tag, new Throwable("No datasource returned for the uri: " + ref));
        this.mMetrics.recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemEmptyDatasource);
    }

    /**
     * Nothing happens outside the foreground, or until the child layout is visible and the images
     * are loaded. The viewability event is posted after KSO_METRICS_EMIT_DELAY only if the app is
     * still in the foreground and an item is visible.
     */
    @Override
    protected void reportMetrics() {
        if (!this.mKsoRefreshStateObservable.isForeGround()) {
            Log.i(TAG, "Trying to report FR metrics when not in foreground, ignore and return.");
        } else if (this.mIsChildLayoutVisible && this.mImageLoaded) {
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The position is read when the runnable runs, not when it was posted.
                    int itemPosition = BaseItemRotatorNodePresenterDI.this.mDataAdapter.indexOf(BaseItemRotatorNodePresenterDI.this.mCurrentVisibleItem);
                    // If the app is in the background when the runnable runs, the flags stay set
                    // and only a log is written.
                    if (BaseItemRotatorNodePresenterDI.this.mKsoRefreshStateObservable.isForeGround()) {
                        if (BaseItemRotatorNodePresenterDI.this.mCurrentVisibleItem != null) {
                            BaseItemRotatorNodePresenterDI.this.mEventBus.post(new FeaturedRotatorViewabilityEvent(BaseItemRotatorNodePresenterDI.this.mCurrentVisibleItem, itemPosition, BaseItemRotatorNodePresenterDI.this.mVisibleItemFetcherRef));
                        }
                        // Clearing both flags makes the next emission wait for another visible
                        // layout and image load.
                        BaseItemRotatorNodePresenterDI.this.mIsChildLayoutVisible = false;
                        BaseItemRotatorNodePresenterDI.this.mImageLoaded = false;
                        return;
                    }
                    Log.i(BaseItemRotatorNodePresenterDI.TAG, "Trying to report FR metrics when not in foreground, ignore.");
                }
            }, KSO_METRICS_EMIT_DELAY);
        }
    }

    @Inject
    void setAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate) {
        this.mAccessibilityDelegate = accessibilityDelegate;
    }

    @Inject
    void setAutoPlayLiveStreamFRFeature(AutoPlayLiveStreamFRFeature autoPlayLiveStreamFRFeature) {
        this.mAutoPlayLiveStreamFRFeature = autoPlayLiveStreamFRFeature;
    }

    @Inject
    void setBuellerSettings(BuellerSettings buellerSettings) {
        this.mBuellerSettings = buellerSettings;
    }

    @Inject
    void setDataSourceSelector(FeaturedItemDataSourceSelector dataSourceSelector) {
        this.mDataSourceSelector = dataSourceSelector;
    }

    public void setDraperVideoMetricsTrackerHelper(DraperVideoMetricsTrackerHelper draperVideoMetricsTrackerHelper) {
        this.mDraperVideoMetricsTrackerHelper = draperVideoMetricsTrackerHelper;
    }

    @Inject
    void setDebugAdProvider(DebugAdProvider debugAdProvider) {
        this.mDebugAdProvider = debugAdProvider;
    }

    @Inject
    void setEndpointConfig(IEndpointConfig endpointConfig) {
        this.mEndpointConfig = endpointConfig;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

    /**
     * Replaces the fragment that receives state updates; injection does not fill it.
     */
    void setFeaturedItemRotatorFragment(FeaturedItemRotatorFragment fragment) {
        this.mFeaturedItemRotatorFragment = fragment;
    }

    @Inject
    void setFeaturedRotatorClickTracker(FeaturedRotatorClickTracker rotatorClickTracker) {
        this.mFeaturedRotatorClickTracker = rotatorClickTracker;
    }

    @Inject
    void setFeaturedRotatorGroupMViewabilityTracker(FeaturedRotatorGroupMViewabilityTracker rotatorViewabilityTracker) {
        this.mFeaturedRotatorGroupMViewabilityTracker = rotatorViewabilityTracker;
    }

    @Inject
    void setFeaturedRotatorImpressionTracker(FeaturedRotatorImpressionTracker impressionTracker) {
        this.mFeaturedRotatorImpressionTracker = impressionTracker;
    }

    @Inject
    void setFeaturedRotatorMRCViewabilityTracker(FeaturedRotatorMRCViewabilityTracker rotatorViewabilityTracker) {
        this.mFeaturedRotatorMRCViewabilityTracker = rotatorViewabilityTracker;
    }

    @Inject
    void setFeaturedRotatorSelectionTracker(FeaturedRotatorSelectionTracker featuredRotatorSelectionTracker) {
        this.mFeaturedRotatorSelectionTracker = featuredRotatorSelectionTracker;
    }

    @Inject
    void setFeaturedRotatorUtils(FeaturedRotatorUtils featuredRotatorUtils) {
        this.mFeaturedRotatorUtils = featuredRotatorUtils;
    }

    @Inject
    void setFeaturedRotatorVideoMetricsTracker(FeaturedRotatorVideoMetricsTracker featuredRotatorVideoMetricsTracker) {
        this.mFeaturedRotatorVideoMetricsTracker = featuredRotatorVideoMetricsTracker;
    }

    @Inject
    void setFrameworkUtils(FrameworkUtils frameworkUtils) {
        this.mFrameworkUtils = frameworkUtils;
    }

    /**
     * Replaces the listener that onNodeStateChange next hands to the rotator view.
     */
    void setHeroExpandListener(HeroExpandListener heroExpandListener) {
        this.mHeroExpandListener = heroExpandListener;
    }

    void setIsLocalHero(boolean isLocalHero) {
        this.mIsLocalHero = isLocalHero;
    }

    void setIsLocalHeroExpanded(boolean isLocalHeroExpanded) {
        this.mIsLocalHeroExpanded = isLocalHeroExpanded;
    }

    @Inject
    void setLogWrapper(LogWrapper logWrapper) {
        this.mLogWrapper = logWrapper;
    }

    @Inject
    void setMetrics(IMetricsReporter metricsReporter) {
        this.mMetrics = metricsReporter;
    }

    @Inject
    void setOfflinePageAnalyticsTracker(OfflinePageAnalyticsTracker offlinePageAnalyticsTracker) {
        this.mOfflinePageAnalyticsTracker = offlinePageAnalyticsTracker;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory eventFactory) {
        this.mPerfEventFactory = eventFactory;
    }

    @Inject
    void setPlacementController(PlacementController placementController) {
        this.mPlacementController = placementController;
    }

    /**
     * Overrides the superclass setter and keeps the PowerManager that onViewCreated passes to
     * KsoRefreshStateObservable.
     */
    @Override
    @Inject
    void setPowerManager(PowerManager powerManager) {
        this.mPowerManager = powerManager;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    void setScreensaverCycleObserver(SceneNodeLifecycleObserver sceneNodeLifecycleObserver) {
        this.mScreensaverCycleObserver = sceneNodeLifecycleObserver;
    }

    @Inject
    void setServiceController(ServiceController serviceController) {
        this.mServiceController = serviceController;
    }

    @Inject
    void setVideoPreviewEnabledObserver(VideoPreviewEnabledObserver videoPreviewEnabledObserver) {
        this.mVideoPreviewEnabledObserver = videoPreviewEnabledObserver;
    }

    @Inject
    void setViewFactory(LauncherViewFactory viewFactory) {
        this.mViewFactory = viewFactory;
    }

    /**
     * No child node is filtered out.
     */
    @Override
    public boolean shouldFilterChild(SceneNode control, SceneNode child) {
        return false;
    }

    /**
     * Sets the views to View.VISIBLE (0). The CTA button and pagination dots are used without null
     * checks, so they must be set before this runs.
     */
    protected void show() {
        if (getView() != null) {
            getView().setVisibility(0);
        }
        this.mCTAButton.setVisibility(0);
        this.mPaginationDotsView.setVisibility(0);
    }

    protected abstract void startSelectAnimation();

    /**
     * Redraws by handing the current adapter back to the superclass.
     */
    protected void updateUI() {
        super.updateDataAdapter(this.mDataAdapter);
    }

    /**
     * Receives expand requests from the rotator view, which gets it in onNodeStateChange.
     */
    public class HeroExpandListener {
        public HeroExpandListener() {
        }

        /**
         * Skips expansion and records a counter when the app is not interactive. Otherwise the
         * fragment moves to focused, expanded full screen, hero_expanded is broadcast, the first
         * launch flag is cleared and the expanded flag read by the screensaver observer is set.
         * The animators are built before startSelectAnimation plays them.
         */
        public void expandHero() {
            if (!BaseItemRotatorNodePresenterDI.this.mFrameworkUtils.isAppInteractive()) {
                Log.e(BaseItemRotatorNodePresenterDI.TAG, "HeroExpandListener.expandHero(): Skip Hero, Launcher is not interactive");
                BaseItemRotatorNodePresenterDI.this.mMetrics.recordCounterMetric(LauncherMetricsGroup2.FeatureRotator.ExpandSkipDisplayNotOn);
                return;
            }
            BaseItemRotatorNodePresenterDI.this.mFeaturedItemRotatorFragment.updateState(IRotatingView.FocusState.FOCUS_AND_EXPAND, IRotatingView.FullScreenState.FULLSCREEN, true);
            BaseItemRotatorNodePresenterDI.this.broadcastMessage("hero_expanded", this, null);
            BaseItemRotatorNodePresenterDI.this.mFRFocusFeatureManager.setIsFRLaunchFirstTime(false);
            BaseItemRotatorNodePresenterDI.this.mIsLocalHeroExpanded = true;
            BaseItemRotatorNodePresenterDI.this.createAnimators();
            BaseItemRotatorNodePresenterDI.this.startSelectAnimation();
            Log.i(BaseItemRotatorNodePresenterDI.TAG, "expand animation starts");
        }
    }

    /**
     * Registered with the refresh observable in onViewCreated and unregistered in onDestroyView.
     */
    private class KsoRefreshStateChangeListener implements KsoRefreshStateObservable.StateChangeListener {
        private KsoRefreshStateChangeListener() {
        }

        /**
         * Refreshes ads unless both the node and the hero are selected; a selected node with an
         * unselected hero still refreshes. It clears the merch data of three trackers, then
         * requests a new ad for every AdFeaturedItem in the adapter and records each one with its
         * position.
         */
        public void onRefreshTriggered() {
            if (!BaseItemRotatorNodePresenterDI.this.getNode().getState().isSelected() || !BaseItemRotatorNodePresenterDI.this.mIsHeroSelected) {
                Log.i(BaseItemRotatorNodePresenterDI.TAG, "Refresh featured rotator ads.");
                BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorMRCViewabilityTracker.clearForMerch();
                BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorGroupMViewabilityTracker.clearForMerch();
                BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorImpressionTracker.clearForMerch();
                for (int i = 0; i < BaseItemRotatorNodePresenterDI.this.mDataAdapter.size(); i++) {
                    if (BaseItemRotatorNodePresenterDI.this.mDataAdapter.get(i) instanceof AdFeaturedItem) {
                        AdFeaturedItem adSlot = (AdFeaturedItem) BaseItemRotatorNodePresenterDI.this.mDataAdapter.get(i);
                        String placementName = BaseItemRotatorNodePresenterDI.this.mFeaturedRotatorUtils.extractPlacementName(adSlot);
                        BaseItemRotatorNodePresenterDI.this.addToMap(adSlot, i);
                        Log.i(BaseItemRotatorNodePresenterDI.TAG, "Refresh triggered. Requesting ad at : " + i);
                        BaseItemRotatorNodePresenterDI.this.requestAd(adSlot, placementName);
                    }
                }
                return;
            }
            Log.i(BaseItemRotatorNodePresenterDI.TAG, "Do not refresh featured rotator ads, since FR is currently selected.");
        }
    }
}
