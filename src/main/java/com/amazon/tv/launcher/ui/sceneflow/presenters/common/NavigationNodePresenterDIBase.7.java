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
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import com.amazon.perfstats.PerfEvent;
import com.amazon.perfstats.PerfRecorder;
import com.amazon.tv.caltrain.images.glide.GlideImageLoader;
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
import com.amazon.tv.launcher.startup.IsFirstBootChecker;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.NavBarResizeFeatureManager;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.OnChildLaidOutListener;
import com.amazon.tv.leanback.widget.OnChildViewHolderSelectedListener;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.venezia.launcher.ui.R;

import dagger.android.support.AndroidSupportInjection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.Generated;
import org.greenrobot.eventbus.EventBus;

public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter implements FilterableNode.SceneChangeListener,
        NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

    private static final String NAV_BAR_ARE_APPS_LOADED = "navBarAreAppItemsLoaded";
    private static final String NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED = "navBarComponentsOtherThanAppItemsLoaded";
    private static final int INVALID_GRID_POSITION = -1;

    NavConstraintLayout mNavContainer;
    HorizontalGridView mGridView;
    private Icon mSettingsView;
    private Icon mAppOverflowView;
    private Icon mSearchView;
    private ViewGroup mInputsView;
    private TextView mNavItemBreadcrumb;
    private IMetricsReporter mMetrics;
    private EventBus mEventBus;
    private NavigationNodeAdapter mAdapter;
    private ValueAnimator mGridOpacityAnimator;
    private PerfEventFactory mPerfEventFactory;
    private RemoteSettings mRemoteSettings;
    private NavBarResizeFeatureManager mNavBarResizeFeatureManager;
    private FRFocusFeatureManager mFRFocusFeatureManager;
    private NavMenuController mNavMenuController;

    private SystraceMarker mSystraceMarker;

    private IStateChangeListener mNavBarFeatureChangeListener;

    private int mExtraLayoutSpace = 500;
    private int mStartingIndexForApps = -1;
    int mSelectedIndex;

    private long mStartLoadingTimeNano;

    private SceneNode mAppOverflowSceneNode;

    private LeakCanaryAppWatcher mAppWatcher;

    private NavigationLayoutTransform mLayoutTransform;

    private int mOverflowIconWidthPixels;
    private int mAppItemMarginPixels;
    private int mAppItemWidthWithMarginPixels;
    private int mNavBarTopY;
    private int mNavBarCenterY;

    private boolean mIsOffline = false;
    private boolean mIsFrozenMode = false;
    private int mNavbarAppItemsCount;
    private int mMaxAppsAllowedOnNavbarCount;
    private boolean mDeferringAppUpdates = false;
    private AtomicBoolean mCdaDataIsDirty = new AtomicBoolean(false);
    private boolean mProfileIconHidden = false;
    private boolean mIsSettingsMergedWithProfiles = false;
    private boolean mInSleepMode = false;
    private SleepIntentController.SleepStateObservable mSleepStateObservable;
    private IsFirstBootChecker mIsFirstBootChecker;

    private final AtomicBoolean mIsFirstBootCheckDone = new AtomicBoolean(false);
    private String mCurrentSelectTabId = null;

    SceneNode createOverflowPeekNode() {
        Logger.i(TAG, () -> "Adding overflow peek rows node.");
        mMetrics.recordCounterMetric(LauncherMetrics.Launcher.AppOverflowDynamicRowPeek);
        SceneNode peekRowsNode = createAppOverflowPeekRowsNode();
        preloadRef("[reftype=mb/screen,refid=APP_OVERFLOW]");
        return peekRowsNode;
    }

    void focusOnFr() {
        Logger.i(TAG, () -> "call focusOnFr");
        // Only the first check after boot looks at the OTA state
        if (!mIsFirstBootCheckDone.getAndSet(true) && mIsFirstBootChecker.isFirstBootAfterOta()) {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first because device is just OTAed");
            return;
        }
        if (mFRFocusFeatureManager.isFRAutoFocusEnabled() && !mIsOffline && !mIsFrozenMode) {
            if (!mInSleepMode) {
                broadcastMessage("fr_focus_first", this, null);
                Logger.i(TAG, "broadcast: fr_focus_first");
            } else {
                Logger.i(TAG, "broadcast: highlight_fr");
                broadcastMessage("highlight_fr", this, null);
            }
            Logger.i(TAG, () -> "in Background: Clearing focus from home icon for Fr in Focus experiment.");
            clearHighlightedNavItemView();
        } else {
            Logger.i(TAG, () -> "don't broadcast: fr_focus_first");
        }
    }

    @Override
    public void isLoadingComplete(SceneNode node) {
        if (node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED) == null ||
                node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED) == null) {
            return;
        }
        Logger.i(TAG, () -> "NAV_BAR_ARE_APPS_LOADED: " + node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED));
        Logger.i(TAG, () -> "NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED: " + node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED));

        if (node.getAdditionalProperty(NAV_BAR_ARE_APPS_LOADED).equals("true") &&
                node.getAdditionalProperty(NAV_BAR_COMPONENTS_OTHER_THAN_APP_ITEMS_LOADED).equals("true")) {
            if (BuellerApplication.getApplication().isPerfStatsInstalled()) {
                PerfEvent perfEvent = mPerfEventFactory.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "Navbar");
                mPerfEventFactory.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent);
            }
            node.setAdditionalProperty("node_loaded", "true");
            Logger.i(TAG, () -> "Eventbus posting HomePageComponentLoadedEvent");
            mEventBus.post(new HomePageComponentLoadedEvent(node));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onCreate");
        mStartLoadingTimeNano = System.nanoTime();
        super.onCreate(savedInstanceState);
        Trace.endSection();
    }

    @Override
    public void onAttach(Activity activity) {
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Trace.beginSection("Launcher_NavBar_onCreateView");
        mNavBarResizeFeatureManager.setWeblabValue((String) mNode.getAdditionalProperty(
                "JARVIS_1_6_GAMES_TAB_EXPERIMENT_687725"));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mNavBarResizeFeatureManager.shouldMergeSettingsAndProfiles()) {
            mProfileIconHidden = true;
            mIsSettingsMergedWithProfiles = true;
        }

        mNavContainer = view.findViewById(R.id.nav_static_components);
        mNavContainer.setSystraceMarker(mSystraceMarker);
        mGridView = view.findViewById(R.id.grid_area);

        Resources resources = view.getContext().getResources();
        mOverflowIconWidthPixels = resources.getDimensionPixelSize(R.dimen.icon_unfocused_width);
        mAppItemMarginPixels = resources.getDimensionPixelSize(R.dimen.app_item_margin);
        mAppItemWidthWithMarginPixels =
                resources.getDimensionPixelSize(R.dimen.app_tile_unfocused_width) + mAppItemMarginPixels;
        mNavBarTopY = resources.getDimensionPixelSize(R.dimen.navigation_bar_top);
        mNavBarCenterY = resources.getDimensionPixelSize(R.dimen.navigation_bar_center);


        // With accessibility on, a click moves focus to the view below
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isAccessibilityEnabled(v.getContext())) {
                    return;
                }
                View view = v.focusSearch(View.FOCUS_DOWN);
                if (view != null) {
                    view.requestFocus();
                }
            }
        };

        setupSettingsIcon(view, clickListener, Util.getNodeByTag(getNode(), "settings_row"));

        SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");
        setupProfileIcon(view, clickListener, profileNode);

        setupInputsTab(view, clickListener, Util.getNodeByType(getNode(), "inputsNodeType"));
        setUpSearchTab(view, clickListener, Util.getNodeByType(getNode(), "searchNodeType"));
        adjustViewConstraints(mSearchView, mInputsView, mNavContainer);

        mNavItemBreadcrumb = view.findViewById(R.id.nav_bar_item_breadcrumb);
        mNavItemBreadcrumb.setAlpha(0f);
        mNavItemBreadcrumb.setTranslationX(getResources().getDimensionPixelSize(R.dimen.breadcrumb_initial_translation_y));
        int mNavBarEndStateColor = getResources().getColor(R.color.navbar_container_color_after_nav_item_focus_change);
        GradientDrawable navContainerBackground = (GradientDrawable) mNavContainer.getBackground();
        navContainerBackground.setColor(Color.TRANSPARENT);

        if (mIsOffline) {
            animateNavBarItemsToCenterOfNavBar(true);
        }

        mGridOpacityAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), Color.TRANSPARENT, mNavBarEndStateColor);
        mGridOpacityAnimator.setDuration(266);
        mGridOpacityAnimator.addUpdateListener(animation ->
                navContainerBackground.setColor((Integer) animation.getAnimatedValue()));

        mNavBarFeatureChangeListener = options -> onFeatureTreatmentChanged((FeatureTreatment) options);
        mFRFocusFeatureManager.registerNavBarFeatureChangeListener(mNavBarFeatureChangeListener);
        onUpdateTreatment();

        initAdapter(getStyles(), container.getContext());
        SceneNode appOverflowNode = createOverflowNavNode();
        setupAppOverflowNode(view, appOverflowNode);
        CommonListenerItemBridgeAdapter commonAdapter = new CommonListenerItemBridgeAdapter(
                mAdapter,
                mRemoteSettings
        );
        setNavBarListeners(commonAdapter);

        if (mLayoutTransform == null) {
            mLayoutTransform = new NavigationLayoutTransform();
        }
        mGridView.setLayoutTransform(mLayoutTransform);
        mGridView.setExtraLayoutSpace(mExtraLayoutSpace);
        mGridView.setItemAnimator(null);
        mGridView.setAdapter(commonAdapter);
        mGridView.setItemMargin(0);

        mGridView.setWindowAlignment(3);
        mGridView.setFocusOutAllowed(true, true);
        mGridView.setFocusScrollStrategy(1);

        mGridView.setGravity(Gravity.CENTER_VERTICAL);

        setupNavAccessibilityIndexes();
        setNavContainerAccessibilityDelegate();
        setInputsViewAccessibilityDelegate();
        setSearchIconAccessibilityDelegate();
        setSettingsViewAccessibilityDelegate(profileNode);
        setProfileIconAccessibilityDelegate(profileNode);

        mGridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(
                    RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean startsScroll) {
                super.onChildViewHolderSelected(parent, child, position, subposition, startsScroll);
                setSelection(position);
            }
        });

        mGridView.addOnVisibleItemsChangedListener(mOnVisibleItemsChangedListener);
        mGridView.setOnChildLaidOutListener(new OnChildLaidOutListener() {
            @Override
            public void onChildLaidOut(ViewGroup parent, View view, int position, long id) {
                final int childPosition = position;
                view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setCollectionItemInfo(AccessibilityNodeInfo.CollectionItemInfo.obtain(
                                0,
                                1,
                                getColumnIdxforChildPosition(childPosition),
                                getNumVisibleNavBarItems(),
                                false,
                                false));
                    }
                });
            }
        });

        mGridView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(0, getNumVisibleNavBarItems(), false));
            }
        });

        mSleepStateObservable.registerObserver(mSleepStateObserver);

        EventBus.getDefault().register(this);

        Trace.endSection();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (SceneNode subSceneNode : mNode.getChildren()) {
            if (subSceneNode instanceof FilterableNode) {
                ((FilterableNode) subSceneNode).removeListener(this);
            }
        }
        if (mAppWatcher != null) {
            mAppWatcher.Watch(this, TAG);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSleepStateObservable.unregisterObserver(mSleepStateObserver);
        mNavMenuController.unregisterCurrentProfileUpdateListener(mProfileMetadataUpdateListener);
        mFRFocusFeatureManager.unregisterNavBarFeatureChangeListener(mNavBarFeatureChangeListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFilteredItemsAdded(List<LauncherCard> cards) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        configAppOverflowView();
        for (LauncherCard launcherCard : cards) {
            if (getNavbarPositionForItem(launcherCard) != INVALID_GRID_POSITION) {
                Logger.d(TAG, () -> "Card to insert is already present in Adapter. Not inserting again");
                continue;
            }
            int insertNavbarPositionForCard = getInsertNavbarPositionForItem(launcherCard);
            if (insertNavbarPositionForCard == INVALID_GRID_POSITION) {
                insertAppInOverflowRow(launcherCard);
            } else if (mNavbarAppItemsCount == mMaxAppsAllowedOnNavbarCount) {
                // Navbar is full: move its last app to the overflow row, then retry
                moveLastAppFromNavbarToOverflowRow();
                onFilteredItemsAdded(Collections.singletonList(launcherCard));
            } else {
                insertAppInNavbar(insertNavbarPositionForCard, launcherCard);
            }
        }
        mCdaDataIsDirty.set(false);
    }

    @Override
    public void onFilteredItemsReplaced(List<LauncherCard> cards) {
        if (mDeferringAppUpdates) {
            mCdaDataIsDirty.set(true);
            Logger.i(TAG, () -> "Deferring App update on NavBar since user is browsing");
            return;
        }
        if (mNavbarAppItemsCount == 0) {
            onFilteredItemsAdded(cards);
            return;
        }
        int i = mStartingIndexForApps, cardPosition = 0;
        while (i < mAdapter.size() && cardPosition < cards.size()) {
            SceneNode appNode = (SceneNode) mAdapter.get(i);
            if (!"appItem".equals(appNode.getAdditionalProperty("sceneNodeType"))) {
                break;
            }

            if (!cards.get(cardPosition).equals(getLauncherCard((SceneNode) mAdapter.get(i)))) {
                updateAppInNavbar(i, cards.get(cardPosition));
            }
            i++;
            cardPosition++;
        }
        onFilteredItemsUpdated(i, cardPosition, cards);
    }

    @Override
    public String getInternalId() {
        if ((mAdapter != null) && (mSelectedIndex >= 0) && (mSelectedIndex < mAdapter.size())) {
            return mAdapter.getStringId(mSelectedIndex);
        }

        return null;
    }

    @Override
    public Object getData() {
        if (mAdapter == null) {
            Logger.i(TAG, () -> "Adapter is null");
        } else if ((mSelectedIndex < 0) || (mSelectedIndex >= mAdapter.size())) {
            Logger.i(TAG, () -> "Selected index " + mSelectedIndex + " is out of range for adapter size: " + mAdapter.size());
        } else {
            return mAdapter.get(mSelectedIndex);
        }
        return null;
    }

    protected boolean isScreenOn() {
        SceneNode n = getNode();
        if (n == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with node == null");
            return true;
        }
        Context context = n.getContext();
        if (context == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with context == null");
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            Logger.e(TAG, () -> "Early return from isScreenOn() with pm == null");
            return true;
        }
        return powerManager.isInteractive();
    }

    SceneNode getAppOverflowSceneNode() {
        return mAppOverflowSceneNode;
    }

    final Icon getSettingsView() {
        return mSettingsView;
    }

    final Icon getAppOverflowView() {
        return mAppOverflowView;
    }

    NavConstraintLayout getNavContainer() {
        return mNavContainer;
    }

    protected String getSelectedTab() {
        return mCurrentSelectTabId;
    }

    @Generated
    public SleepIntentController.ISleepStateObserver getSleepStateObserver() {
        return mSleepStateObserver;
    }

    @Generated
    boolean isInSleepMode() {
        return mInSleepMode;
    }

    int getCardRank(SceneNode appNode) {
        LauncherCard launcherCard = getLauncherCard(appNode);
        if (launcherCard == null) {
            Logger.e(TAG, () -> "Launcher card does not exist in App sceneNode.");
            return -1;
        }
        return launcherCard.getRank();
    }

    @Override
    public void onChange() {
        updateAdapter();
    }

    public abstract GlideImageLoader getGlideImageLoaderInstance();

}
