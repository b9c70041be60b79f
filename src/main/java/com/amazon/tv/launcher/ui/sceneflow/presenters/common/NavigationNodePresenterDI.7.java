package com.amazon.tv.launcher.ui.sceneflow.presenters.common;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.devtools.LeakCanaryAppWatcher;
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent;
import com.amazon.tv.launcher.features.IStateChangeListener;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.OnChildLaidOutListener;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;

import dagger.android.support.AndroidSupportInjection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class NavigationNodePresenterDI extends SceneNodePresenter implements NavMenuController.NavMenuCdaAppItemsListener, FilterableNode.SceneChangeListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());
    private NavigationNodeAdapter mAdapter;

    private EventBus mEventBus;
    private ImageLoader mImageLoader;
    private IMetricsReporter mMetrics;
    private long mStartLoadingTimeNano;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private IStateChangeListener mNavBarFeatureChangeListener;
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;

    final OnVisibleItemsChangedListener mOnVisibleItemsChangedListener = new OnVisibleItemsChangedListener() {
        @Override
        public void onVisibleItemsChanged(int first, int last) {
            focusOnFr();
            // The listener removes itself after its first call, so focusOnFr runs only once, on
            // the first visible-items change after the view is created.
            mGridView.removeOnVisibleItemsChangedListener(this);
        }
    };

    private int mNavBarCenterY;
    private int mNavBarTopY;

    private LeakCanaryAppWatcher mAppWatcher;
    private RemoteSettings mRemoteSettings;
    private NavigationLayoutTransform mLayoutTransform;
    private SystraceMarker mSystraceMarker;
    private NavMenuController mNavMenuController;
    private PerfEventFactory mPerfEventFactory;
    private TextView mNavItemBreadcrumb;
    private ViewGroup mInputsView;
    private Icon mSearchView;
    private Icon mSettingsView;
    private ValueAnimator mGridOpacityAnimator;
    private SleepIntentController.SleepStateObservable mSleepStateObservable;

    private int mAppItemMarginPixels;
    private int mAppItemWidthWithMarginPixels;
    private int mMaxAppsAllowedOnNavbarCount;
    private int mNavbarAppItemsCount;
    private int mOverflowIconWidthPixels;
    private int mExtraLayoutSpace = 500;
    int mSelectedIndex;
    private boolean mIsOffline = false;
    protected boolean mIsFrozenMode = false;
    private boolean mIsDisplayingEmptyPeek = false;
    private boolean mDeferringAppUpdates = false;
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    protected boolean mIsNonMemberMode = false;
    private int mProfileIconFocusedWidth;
    private int mProfileIconFocusedHeight;
    private boolean mProfileIconHidden = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    private boolean mInSleepMode = false;
    private String mCurrentSelectTabId = null;

    HorizontalGridView mGridView;
    NavConstraintLayout mNavContainer;

    protected String getSelectedTab() {
        return mCurrentSelectTabId;
    }

    /**
     * Returns -1 when the node carries no launcher card.
     */
    int getCardRank(SceneNode node) {
        LauncherCard card = getLauncherCard(node);
        if (card == null) {
            Logger.e(TAG, () -> "Launcher card does not exist in App sceneNode.");
            return -1;
        }
        return card.getRank();
    }

    NavConstraintLayout getNavContainer() {
        return mNavContainer;
    }

    @Override
    public Object getData() {
        if (mAdapter == null) {
            Logger.i(TAG, () -> "Adapter is null");
            return null;
        }

        // Any index outside [0, size) yields null rather than throwing.
        if ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) {
            Logger.i(TAG, () -> "Selected index "
                    + mSelectedIndex + " is out of range for adapter size: " + mAdapter.size());
            return null;
        }

        return mAdapter.get(mSelectedIndex);
    }

    @Override
    public String getInternalId() {
        if (mAdapter == null) {
            return null;
        } else {
            // Same range rule as getData: null for a missing adapter or an out-of-range index.
            return ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) ?
                    null : mAdapter.getStringId(mSelectedIndex);
        }
    }

    SceneNode.OnInvalidateListener getInvalidateListener() {
        return mInvalidateListener;
    }

    final Icon getSettingsView() {
        return mSettingsView;
    }

    public SleepIntentController.ISleepStateObserver getSleepStateObserver() {
        return mSleepStateObserver;
    }

    boolean isDisplayingEmptyPeek() {
        return mIsDisplayingEmptyPeek;
    }

    boolean isInSleepMode() {
        return mInSleepMode;
    }

    /**
     * Checks whether both nav bar loading flags of the node are set to "true"; if so, records the
     * widget-drawn perf event, marks the node as loaded and posts a HomePageComponentLoadedEvent.
     * @param node the node that has been initialized
     */
    @Override
    public void isLoadingComplete(SceneNode node) {
        // Both properties are checked for null before either equals call below, since a missing
        // property would otherwise throw. Completion needs both values to be exactly the string
        // "true"; any other value, including "TRUE", leaves the node unloaded.
        if (node.getAdditionalProperty("navBarAreAppItemsLoaded") != null) {
            if (node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded") != null) {
                Logger.i(TAG, () -> "NAV_BAR_ARE_APPS_LOADED: "
                        + node.getAdditionalProperty("navBarAreAppItemsLoaded"));
                Logger.i(TAG, () -> "NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED: "
                        + node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded"));

                if (node.getAdditionalProperty("navBarAreAppItemsLoaded").equals("true")) {
                    if (node.getAdditionalProperty("navBarComponentsOtherThanAppItemsLoaded").equals("true")) {
                        if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                            final PerfEvent event = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "Navbar");
                            mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, event);
                        }
                        // The node is marked loaded and the event posted whether or not perf stats
                        // are installed. Only the perf record is conditional.
                        node.setAdditionalProperty("node_loaded", "true");

                        Logger.i(TAG, () -> "Eventbus posting HomePageComponentLoadedEvent");

                        mEventBus.post(new HomePageComponentLoadedEvent(node));
                    }
                }
            }
        }
    }

    /**
     * Returns true whenever the node, its context or the PowerManager is unavailable, so callers
     * treat an unknown state as screen on.
     */
    protected boolean isScreenOn() {
        SceneNode node = getNode();
        if (node == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with node == null");
            return true;
        }

        Context context = node.getContext();
        if (context == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with context == null");
            return true;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with pm == null");
            return true;
        }

        return pm.isInteractive();
    }

    protected void loadProfileAvatarIntoView(final String imageUrl, ImageView view) {
        if (mNode == null || mNode.getContext() == null) {
            Logger.e(TAG, () -> "mNode is null or context is null");
            return;
        }

        Context context = mNode.getContext();
        // In non-member or frozen mode no request is made and the fixed drawable is shown. The
        // same drawable serves as the error fallback below, so both paths look alike.
        if (mIsNonMemberMode || mIsFrozenMode) {
            view.setImageDrawable(context.getDrawable(2131231172));
        } else {
            mImageLoader.with(context)
                    .load(ImageUrlFragmentCodec.keepDuringCacheClear(imageUrl))
                    .override(mProfileIconFocusedWidth, mProfileIconFocusedHeight)
                    .usingLifecycleObservable(mLifecycleObservable)
                    .listener(new ImageRequest.OnImageLoadedListener() {
                        @Override
                        public void onImageLoadFailed() {
                            Logger.e(TAG, () -> "Profile icon failed to load. Using fallback avatar.");
                        }

                        @Override
                        public void onImageLoaded() {
                            // The duration runs from the timestamp taken in onCreate, so it covers
                            // view creation as well as the image fetch. For example, 250,000,000
                            // ns elapsed is logged as 250 ms.
                            long elapsedMetricsTime = System.nanoTime() - mStartLoadingTimeNano;
                            mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("profileIcon"), elapsedMetricsTime);
                            Logger.i(TAG, () -> "Profile icon loaded successfully and it took "
                                    + TimeUnit.MILLISECONDS.convert(elapsedMetricsTime, TimeUnit.NANOSECONDS) + " ms to load.");
                        }
                    })
                    .error(context.getDrawable(2131231172))
                    .into(view);
        }
    }

    void moveSelectionAfterLayoutUpdate(final int position) {
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Unregistering before showPosition makes this a one-shot: the position is shown
                // after the next layout pass only, not on every later layout.
                mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showPosition(position);
            }
        });
    }

    /**
     * Injects dependencies before attaching to the Activity.
     *
     * @param activity The Activity being attached to.
     */
    @Override
    public void onAttach(Activity activity) {
        // Injection comes first so injected fields are already set when the base class attach
        // logic runs.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onChange() {
        updateAdapter();
    }

    /**
     * Records the start time used for the profile icon load metric.
     *
     * @param savedInstanceState The previously saved state, or {@code null}.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onCreate");

        // Taken before super.onCreate so the profile icon load time includes the base class's
        // creation work.
        mStartLoadingTimeNano = System.nanoTime();

        super.onCreate(savedInstanceState);

        Trace.endSection();
    }

    /**
     * Builds the nav bar view: sets up its tabs and icons, the app grid with its adapter and
     * accessibility info, and registers the sleep-state observer and the event bus subscriber.
     *
     * @param inflater The LayoutInflater used to inflate views.
     * @param parent   The parent view of the presenter's UI.
     * @param icicle   The previously saved state, or {@code null}.
     * @return Return the View for Presenter.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle icicle) {
        Trace.beginSection("Launcher_NavBar_onCreateView");

        // The feature value must be set before shouldMergeSettingsAndProfiles is queried a few
        // lines below, or that check would see no value.
        mNavBarResizeFeatureManager.setWeblabValue((String) this.mNode.getAdditionalProperty("JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725"));

        View view = super.onCreateView(inflater, parent, icicle);

        if (mNavBarResizeFeatureManager.shouldMergeSettingsAndProfiles()) {
            mProfileIconHidden = true;
            mIsSettingsMergedWithProfiles = true;
        }

        mNavContainer = view.findViewById(2131428053);
        mNavContainer.setSystraceMarker(mSystraceMarker);

        mGridView = view.findViewById(2131428014);

        Resources res = view.getContext().getResources();
        mOverflowIconWidthPixels = res.getDimensionPixelSize(2131165757);
        mAppItemMarginPixels = res.getDimensionPixelSize(2131166207);
        // Per-slot width used for layout math, e.g. a 100 px item with an 8 px margin gives 108.
        mAppItemWidthWithMarginPixels = res.getDimensionPixelSize(2131165348) + mAppItemMarginPixels;

        mNavBarTopY = res.getDimensionPixelSize(2131166206);
        mNavBarCenterY = res.getDimensionPixelSize(2131166208);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without accessibility enabled a click here does nothing. With it, the click
                // moves focus to the next focusable view below, if there is one.
                if (!Util.isAccessibilityEnabled(view.getContext())) {
                    return;
                }

                View nextFocusView = view.focusSearch(View.FOCUS_DOWN);
                if (nextFocusView != null) {
                    nextFocusView.requestFocus();
                }
            }
        };

        setupSettingsIcon(view, onClickListener, Util.getNodeByTag(getNode(), "settings_row"));

        SceneNode navProfileNode = Util.getNodeByType(getNode(), "profileNodeType");
        setupProfileIcon(view, onClickListener, navProfileNode);

        setupInputsTab(view, onClickListener, Util.getNodeByType(getNode(), "inputsNodeType"));
        setUpSearchTab(view, onClickListener, Util.getNodeByType(getNode(), "searchNodeType"));
        // Runs after both the search and inputs views are set up, since it reads both fields.
        adjustViewConstraints(mSearchView, mInputsView, mNavContainer);

        mNavItemBreadcrumb = view.findViewById(2131427523);
        // The breadcrumb starts invisible and shifted sideways, ready to be animated into place.
        mNavItemBreadcrumb.setAlpha(0f);
        mNavItemBreadcrumb.setTranslationX(getResources().getDimensionPixelSize(2131165400));
        final int focusColor = getResources().getColor(2131099954);

        GradientDrawable bgDrawable = (GradientDrawable) mNavContainer.getBackground();
        // The container background starts transparent; the animator below fades it to the focus
        // colour.
        bgDrawable.setColor(Color.TRANSPARENT);

        if (mIsOffline) {
            animateNavBarItemsToCenterOfNavBar(true);
        }

        // Start value 0 is fully transparent, so the ARGB interpolation fades alpha and colour
        // together over 266 ms.
        mGridOpacityAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), 0, focusColor);
        mGridOpacityAnimator.setDuration(266L);
        mGridOpacityAnimator.addUpdateListener(animator -> {
            bgDrawable.setColor((int) animator.getAnimatedValue());
        });

        mNavBarFeatureChangeListener = treatment -> _lambda$onCreateView$54((FeatureTreatment) treatment);
        mFRFocusFeatureManager.registerNavBarFeatureChangeListener(mNavBarFeatureChangeListener);

        onUpdateTreatment();

        // Must precede setupAppOverflowNode and the bridge adapter, both of which use mAdapter.
        initAdapter(getStyles(), parent.getContext());
        setupAppOverflowNode(view, createOverflowNavNode());
        CommonListenerItemBridgeAdapter bridgeAdapter = new CommonListenerItemBridgeAdapter(mAdapter, mRemoteSettings);
        setNavBarListeners(bridgeAdapter);

        // The transform is created once and reused if the view is recreated.
        if (mLayoutTransform == null) {
            mLayoutTransform = new NavigationLayoutTransform();
        }

        mGridView.setLayoutTransform(mLayoutTransform);
        mGridView.setExtraLayoutSpace(mExtraLayoutSpace);
        // A null item animator makes adapter changes apply instantly instead of animating.
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(bridgeAdapter);
        mGridView.setItemMargin(0);
        mGridView.setWindowAlignment(HorizontalGridView.WINDOW_ALIGN_BOTH_EDGE);
        mGridView.setFocusOutAllowed(true, true);
        mGridView.setFocusScrollStrategy(HorizontalGridView.FOCUS_SCROLL_ITEM);
        mGridView.setGravity(Gravity.CENTER_VERTICAL);

        setupNavAccessibilityIndexes();
        setNavContainerAccessibilityDelegate();
        setInputsViewAccessibilityDelegate();
        setSearchIconAccessibilityDelegate();
        setSettingsViewAccessibilityDelegate(navProfileNode);
        setProfileIconAccessibilityDelegate(navProfileNode);

        mGridView.setOnChildViewHolderSelectedListener(
                new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPposition, boolean byMouse) {
                        super.onChildViewHolderSelected(parent, child, position, subPposition, byMouse);
                        setSelection(position);
                    }
                });

        mGridView.addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);

        mGridView.setOnChildLaidOutListener(new OnChildLaidOutListener() {
            @Override
            public void onChildLaidOut(ViewGroup parent, View view,
                                       int position, long id) {
                view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        // Each laid-out child reports a single-row position whose column comes
                        // from its adapter position.
                        info.setCollectionItemInfo(
                                AccessibilityNodeInfo.CollectionItemInfo.obtain(0, 1,
                                        getColumnIdxforChildPosition(position),
                                        getNumVisibleNavBarItems(),
                                        false, false));
                    }
                });
            }
        });

        mGridView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The grid reports its column count as the number of visible nav bar items rather
                // than the adapter size.
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0,
                        getNumVisibleNavBarItems(),
                        false));
            }
        });

        // Both registrations are undone in onDestroyView, and the calls there must stay paired
        // with these.
        mSleepStateObservable.registerObserver(mSleepStateObserver);

        EventBus.getDefault().register(this);

        Trace.endSection();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this presenter from every filterable child so their change callbacks stop
        // reaching it after destruction.
        for (SceneNode child : mNode.getChildren()) {
            if (child instanceof FilterableNode) {
                ((FilterableNode) child).removeListener(this);
            }
        }

        if (mAppWatcher != null) {
            // Hands the destroyed presenter to the leak watcher, when one is provided.
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the registrations made in onCreateView.
        mSleepStateObservable.unregisterObserver(mSleepStateObserver);
        mNavMenuController.unregisterCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

        mFRFocusFeatureManager.unregisterNavBarFeatureChangeListener(mNavBarFeatureChangeListener);

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFilteredItemsAdded(List<LauncherCard> cards) {
        // While updates are deferred the incoming cards are dropped, not queued. Only the dirty
        // flag records that a change was skipped, so whoever ends deferral must rebuild from the
        // source rather than expect these cards to be replayed.
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");

            return;
        }

        configAppOverflowView();

        for (LauncherCard card : cards) {
            // Cards already in the adapter are skipped, so repeated or duplicate input is
            // harmless.
            if (getNavbarPositionForItem(card) != -1) {
                Logger.d(TAG, () -> "Card to insert is already present in Adapter. Not inserting again");
                continue;
            }

            int dstPosition = getInsertNavbarPositionForItem(card);

            // A position of -1 means the card belongs in the overflow row, not the navbar.
            if (dstPosition == -1) {
                insertAppInOverflowRow(card);
                continue;
            } else if (mNavbarAppItemsCount == mMaxAppsAllowedOnNavbarCount) {
                // Navbar is full: push its last app to the overflow row, then retry this card.
                moveLastAppFromNavbarToOverflowRow();
                // The recursive call repeats the overflow setup, the duplicate check and the
                // position lookup for this single card, because the destination can change once
                // the last app has left the navbar. It also clears the dirty flag on its way out.
                onFilteredItemsAdded(Collections.singletonList(card));
                continue;
            }

            insertAppInNavbar(dstPosition, card);
        }

        // Reached only on a non-deferred pass, so the flag stays set for as long as updates keep
        // arriving during deferral.
        mCdaDataIsDirty.set(false);
    }

}
