/*
 * Shows a quick recents overlay: one row of recent items that closes itself when it has nothing to
 * show or once an item is launched. onAttach runs injection, reads the foreground app and activity
 * from the launching intent, and builds a CdaBasedRecentDataController that fills
 * mRecentRowAdapter through a debounced display controller on the main thread. onCreateView builds
 * the hidden empty message, an outer rows adapter whose presenter can move selection to the second
 * tile, and a RowsFragment that launches clicked items and reports selections. onStart registers
 * mRecentChannelCallback and starts data management; the callback then either fades in the empty
 * message and finishes the activity, or adds the recent row to the outer adapter.
 * mRecentRowAdapter is created in onAttach and must exist before onCreateView and the callback use
 * it, and the row is only added if onCreateView has already built mRowsAdapter.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazon.firecard.card.CardTarget;
import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.ItemAnalyticElementWrapper;
import com.amazon.tv.analytics.RecentsOverlayNodePresenterAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.cards.GridSpotlightView;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.deeplink.activity.ChannelLandingPageDeepLinkActivityDI;
import com.amazon.tv.launcher.deeplink.activity.PrimeVideoScreenDeepLinkActivityDI;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.cmsmodel.IRecentChannelListener;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.datacontroller.CdaBasedRecentDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveCardItemLoadListenerFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.RefListRowPresenter;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RecentRefreshManager;
import com.amazon.tv.launcher.util.RemoteVoiceIconHelper;
import com.amazon.tv.launcher.util.TileUtils;
import com.amazon.tv.launcher.weblab.FindTabAlexaHintFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsParentFeature;
import com.amazon.tv.launcher.weblab.FindTabAlexaRotatingPromptsPhaseOneFeature;
import com.amazon.tv.launcher.weblab.MenuButtonRemapFeatureCheck;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ItemStyleFacet;
import com.amazon.tv.leanback.widget.ListRow;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ListRowView;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.OnItemViewClickedListener;
import com.amazon.tv.leanback.widget.OnItemViewSelectedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.leanback.widget.RowHeaderIconPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.sceneflow.scene.SceneNavigator;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.utils.Utils;
import com.google.common.collect.ImmutableSet;

import dagger.android.support.AndroidSupportInjection;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for Recent Items Row Node.
 */
public class RecentRowNodePresenterDI extends SceneNodePresenter {

    private static final String TAG = Utils.safeTag(RecentRowNodePresenterDI.class.getSimpleName());
    // This is the Register Action that the launcher notification will send
    private static final String ACTION_LAUNCH_RECENT_NOTIFICATION = "com.amazon.tv.action.NAVIGATE_TO_RECENTS";
    /**
     * Intent extra naming the app that was in the foreground when the overlay opened; read only
     * when the intent action is ACTION_LAUNCH_RECENT_NOTIFICATION.
     */
    private static final String FOREGROUND_APP_EXTRA = "foreground_app";
    /**
     * Intent extra naming the foreground activity, read under the same action check as
     * FOREGROUND_APP_EXTRA.
     */
    private static final String FOREGROUND_ACTIVITY_EXTRA = "foreground_app_activity";
    /**
     * Passed to the data controller as its item count limit, so the overlay row is capped at 25
     * entries.
     */
    private static final int RECENT_OVERLAY_ITEM_COUNT_LIMIT = 25;
    /**
     * Fade-in length for the spotlight; ViewPropertyAnimator.setDuration takes milliseconds, so
     * this is 150 ms.
     */
    private static final int SPOTLIGHT_ANIM_DURATION = 150;
    /**
     * The overlay adds exactly one ListRow to mRowsAdapter, so analytics always reports that row
     * at index 0.
     */
    private static final int ROW_INDEX_IN_RECENTS_OVERLAY = 0;
    /**
     * Activity class names that still let the row move selection to the second tile, even when
     * mRecentRefreshManager says the foreground app would not appear in recents.
     */
    private static final Set<String> ACTIVITY_ALLOWLIST = ImmutableSet.of(
        PrimeVideoScreenDeepLinkActivityDI.class.getName(),
        ChannelLandingPageDeepLinkActivityDI.class.getName());
    /**
     * Main-thread handler shared by the display controller, the data controller and the delayed
     * fade-out of the empty message, so all their posted work runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Outer adapter holding the single ListRow; null until onCreateView finds the row container,
     * so the init callback checks it before adding the row.
     */
    private ArrayObjectAdapter mRowsAdapter;
    /**
     * Fades in once from showSpotlight during onCreateView.
     */
    protected GridSpotlightView mSpotlight;
    private RowsFragment mRowsFragment;
    /**
     * Centered message shown only when recents load empty; null if onCreateView did not find the
     * row container.
     */
    private TextView mEmptyTextView;

    /**
     * Receives screen-appear, row-appear, item-selected and item-clicked events from the lifecycle
     * methods and listeners below.
     */
    private RecentsOverlayNodePresenterAnalyticsTracker mRecentsOverlayNodePresenterAnalyticsTracker;
    private AdultContentManager mAdultContentManager;
    private CdaController mCdaController;
    private IDataController mDataController;
    private CdaDataSource mCdaDataSource;
    private CdaProducer mCdaProducer;
    private EventBus mEventBus;
    private FindTabAlexaHintFeature mFindTabAlexaHintFeature;

    private FindTabAlexaRotatingPromptsFeature mFindTabAlexaRotatingPromptsFeature;

    private FindTabAlexaRotatingPromptsPhaseOneFeature mFindTabAlexaRotatingPromptsPhaseOneFeature;

    private FindTabAlexaRotatingPromptsParentFeature mFindTabAlexaRotatingPromptsParentFeature;
    private CdaRequestFactory mCdaRequestFactory;
    private GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private GTICache mGTICache;
    private HarmfulAppChecker mHarmfulAppChecker;
    private IEndpointConfig mEndPointConfig;
    @Inject
    @Named("async")
    RemoteVoiceIconHelper mRemoteVoiceIconHelper;
    private IMetricsReporter mMetricsReporter;
    private LauncherViewFactory mLauncherViewFactory;
    private LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private IDataSource mLiveProgramStationDataSource;
    private MBItemLaunchExecutorSelector mMbLaunchItemExecutor;
    private MBSystem mMBSystem;
    private MenuButtonRemapFeatureCheck mMenuButtonRemapFeatureCheck;
    private NextUpConfig mNextUpConfig;
    private RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private IDataSource mRecentMediaBrowseItemDataSource;
    private RecentRefreshManager mRecentRefreshManager;
    private RecommendationDataSource mRecommendationDataSource;
    private RemoteSettings mRemoteSettings;

    /**
     * Inner adapter for the recent tiles: created in onAttach, filled by the data controller,
     * given its tile presenter selector in onCreateView and observed by the row presenter.
     */
    private ArrayObjectAdapter mRecentRowAdapter;
    private RecentChannelItem mRecentChannelItem;
    /**
     * Both stay null unless the overlay was started with ACTION_LAUNCH_RECENT_NOTIFICATION; null
     * values then flow into the shouldAppearInRecents and allowlist checks.
     */
    private String mTopRunningApp;
    private String mTopRunningActivity;

    /**
     * Fixed pair of card targets, home recents and library recents, handed to the data controller.
     */
    private final List<String> mCdaProducerTargets;
    private TileUtils mTileUtils;

    /**
     * Registered on mRecentChannelItem in onStart and cleared in onStop, so it only fires while
     * the fragment is started.
     */
    private final IRecentChannelListener mRecentChannelCallback = new IRecentChannelListener() {

        @Override
        public void onInitFinished() {
            // Empty path: fade the message in, wait two seconds, fade it out, then close the
            // overlay; the null check covers the case where onCreateView never built the message.
            if (mRecentChannelItem.getItems().isEmpty() && mEmptyTextView != null) {
                Log.i(TAG, "Recents Overlay is empty");
                // Uses the default animation duration; the message starts at alpha 0 from
                // onCreateView.
                mEmptyTextView.animate().alpha(1f);
                // Delay of TimeUnit.SECONDS.toMillis(2) = 2000 ms before the fade-out starts.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is finished whether the fade-out ends normally or is
                        // cancelled, so the overlay still closes if the animation is interrupted.
                        mEmptyTextView.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // getActivity() can be null if the fragment has been detached by
                                // the time the animation ends.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                }, TimeUnit.SECONDS.toMillis(2));

            } else if (mRowsAdapter != null) {
                // Non-empty path: wrap the recent adapter in a ListRow with the recent_apps header
                // so the outer adapter's presenter can render it.
                ListRow listRow = new ListRow(
                    new HeaderItem(getResources().getString(R.string.recent_apps)), mRecentRowAdapter);
                mRowsAdapter.add(listRow);
                // Reported once per init callback, using the fixed overlay row index.
                mRecentsOverlayNodePresenterAnalyticsTracker.trackRowAppear(mRecentRowAdapter, ROW_INDEX_IN_RECENTS_OVERLAY);
            }
        }
    };

    /**
     * mLayoutId is the layout the base class inflates in onCreateView; the CDA targets are fixed
     * here because they never change per instance.
     */
    public RecentRowNodePresenterDI() {
        mLayoutId = R.layout.fragment_recent_row;
        mCdaProducerTargets = Arrays.asList(CardTarget.TARGET_HOME_RECENTS, CardTarget.TARGET_LIBRARY_RECENTS);
    }

    @Override
    public void onAttach(Activity activity) {
        // Injection must run before anything reads mRemoteSettings or the other injected fields,
        // which the code below does at once.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
        // When quick recents is disabled remotely the activity is asked to finish, but this method
        // keeps going, so the adapter and data controller are still built.
        if (!mRemoteSettings.getQUICK_RECENTS_ENABLED().getValue()) {
            activity.finish();
        }

        // Only the recents notification action carries the foreground extras; any other launching
        // intent leaves both fields null.
        Intent actionIntent = activity.getIntent();
        if (ACTION_LAUNCH_RECENT_NOTIFICATION.equals(actionIntent.getAction())) {
            mTopRunningApp = actionIntent.getStringExtra(FOREGROUND_APP_EXTRA);
            mTopRunningActivity = actionIntent.getStringExtra(FOREGROUND_ACTIVITY_EXTRA);
        }

        // Create Presenter
        mRecentRowAdapter = mLauncherViewFactory.createArrayObjectAdapter();

        // Display controller that writes loaded items into mRecentRowAdapter and posts its work on
        // mMainHandler; wrapped in a DisplayControllerDebouncer when handed to the data
        // controller.
        FilteredArrayObjectAdapterDisplayController recentRowPresenterController = new FilteredArrayObjectAdapterDisplayController(mRecentRowAdapter, mMainHandler);
        // Combines the CDA, recommendation and recent MediaBrowse sources into the recent row,
        // capped at RECENT_OVERLAY_ITEM_COUNT_LIMIT and limited to mCdaProducerTargets; it starts
        // working only when onStart calls startManagingData.
        mDataController =
            new CdaBasedRecentDataController(
                getActivity(),
                mCdaDataSource,
                Collections.emptyList(),
                mRecommendationDataSource,
                mRecentMediaBrowseItemDataSource,
                mNextUpConfig,
                new DisplayControllerDebouncer(recentRowPresenterController),
                new SceneNodeLifecycleObservable(),
                mMainHandler,
                false,
                mCdaController,
                mCdaProducer,
                mRecentItemLoadMetricsListener,
                mEndPointConfig,
                mCdaRequestFactory,
                mGTIToMBobjectFetchController,
                mGTICache,
                mMBSystem,
                mRemoteSettings,
                RECENT_OVERLAY_ITEM_COUNT_LIMIT,
                mCdaProducerTargets,
                true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates mLayoutId; a null result means there is no view to build on, so
        // nothing below runs.
        View mMainLayout = super.onCreateView(inflater, container, savedInstanceState);
        if (mMainLayout == null) {
            return null;
        }
        // Create Rows Fragment
        FrameLayout rlFrame = (FrameLayout) mMainLayout.findViewById(R.id.recent_row_container);
        // The empty message, both adapters, the RowsFragment and every listener are created only
        // when the container frame exists; otherwise mRowsFragment and mRowsAdapter stay null.
        if (rlFrame != null) {
            // Create TextView
            mEmptyTextView = new TextView(container.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mEmptyTextView.setLayoutParams(params);
            mEmptyTextView.setTextSize(16f);
            mEmptyTextView.setText(getResources().getString(R.string.no_recents_data));
            mEmptyTextView.setAlpha(0f);
            rlFrame.addView(mEmptyTextView);

            // Create a Presenter for all the rows
            ItemKeyListener itemKeyListener = new ItemKeyListener() {
                @Override
                public boolean onCenterLongPress() {
                    return false;
                }

                @Override
                public boolean isButtonRemappingEnabled() {
                    return mMenuButtonRemapFeatureCheck.isEnabled();
                }
            };
            // Presenter that supplies the tile presenters for the recent items; the image load
            // listener ignores both outcomes, and several optional collaborators are passed as
            // null.
            RefListRowPresenter rowPresenter = new RefListRowPresenter(getStyles(), mLiveProgramStationDataSource, null,
                mLifecycleObservable, mEventBus,
                mLauncherViewFactory, new ImageRequest.OnImageLoadedListener() {
                @Override
                public void onImageLoaded() {
                }

                @Override
                public void onImageLoadFailed() {
                }
            },
                null, mRemoteSettings, mLiveCardItemLoadListenerFactory, mAdultContentManager,
                mHarmfulAppChecker, null, mMetricsReporter, mFindTabAlexaHintFeature, mRemoteVoiceIconHelper,
                mFindTabAlexaRotatingPromptsFeature, mFindTabAlexaRotatingPromptsParentFeature, mFindTabAlexaRotatingPromptsPhaseOneFeature, mTileUtils, itemKeyListener);

            // Set Row Adapter Selector
            mRecentRowAdapter.setPresenterSelector(rowPresenter.createRowAdapterPresenterSelector());

            // Each call to getPresenter builds a new ListRowPresenter with its own observer map
            // and style facet; the adapter only ever holds the single recent ListRow.
            mRowsAdapter = new ArrayObjectAdapter(new PresenterSelector() {
                @Override
                public Presenter getPresenter(Object item) {
                    // Sizes the header from dimension resources and, on each bind, attaches a data
                    // observer to mRecentRowAdapter that moves selection to the second tile.
                    ListRowPresenter rowPresenter = new ListRowPresenter() {
                        // Maps each bound row view holder to the observer it registered, so
                        // rebinding or unbinding can unregister exactly that observer.
                        private final Map<RowPresenter.ViewHolder, ObjectAdapter.DataObserver> mObservers = new HashMap<>();
                        @Override
                        protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
                            super.onBindRowViewHolder(holder, item);
                            // Header height and text size come from pixel dimensions, and the text
                            // size uses COMPLEX_UNIT_PX so the value is not scaled a second time.
                            Resources resources = mMainLayout.getContext().getResources();
                            // Resize Header Text
                            TextView headerText = (TextView) holder.getHeaderViewHolder().view;
                            headerText.setHeight(
                                resources.getDimensionPixelSize(R.dimen.apps_header_height)
                            );
                            headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                resources.getDimensionPixelSize(R.dimen.apps_header_text_size)
                            );
                            // Each bind replaces the observer from an earlier bind of this row
                            // view, and the observer is removed when the row view is unbound.
                            ObjectAdapter.DataObserver previousObserver = mObservers.remove(holder);
                            // Unregistering the earlier observer keeps a rebound row from reacting
                            // twice to one change.
                            if (previousObserver != null) {
                                mRecentRowAdapter.unregisterObserver(previousObserver);
                            }
                            // Runs when items in mRecentRowAdapter change; it decides whether to
                            // skip the first tile based on the app that opened the overlay.
                            ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
                                @Override
                                public void onItemRangeChanged(int positionStart, int itemCount) {
                                    super.onItemRangeChanged(positionStart, itemCount);
                                    // Both allowlists are reread from remote settings on every
                                    // change and copied into new HashSets for the recents check.
                                    final HashSet<String> lowRatingsAllowlistedPackages =
                                        new HashSet<>(mRemoteSettings.getRECENCY_FILTER_ALLOWLIST().getValue());
                                    final HashSet<String> recommendationsExtrasAllowlist =
                                        new HashSet<>(mRemoteSettings.getRECENCY_IGNORE_EXTRA_ALLOWLIST().getValue());
                                    // Only move the selection past the first tile when the app that opened the overlay shows up in recents.
                                    if (!mRecentRefreshManager.shouldAppearInRecents(
                                            mTopRunningApp,
                                            null,
                                            lowRatingsAllowlistedPackages,
                                            recommendationsExtrasAllowlist)
                                        && !ACTIVITY_ALLOWLIST.contains(mTopRunningActivity)) {
                                        // Neither check passed, so selection stays where the grid
                                        // put it.
                                        return;
                                    }
                                    // Moves selection whenever the changed range ends at or after
                                    // position 1; for example positionStart 0 with itemCount 3
                                    // gives 3 >= 1 and selects index 1, while positionStart 0 with
                                    // itemCount 0 gives 0 and leaves selection alone.
                                    if (positionStart + itemCount >= 1) {
                                        if (holder.view instanceof ListRowView) {
                                            ((ListRowView) holder.view).getGridView().setSelectedPosition(1);
                                        }
                                    }
                                }
                            };
                            // Tracked so the next bind or onUnbindRowViewHolder can unregister it.
                            mObservers.put(holder, observer);
                            mRecentRowAdapter.registerObserver(observer);
                        }

                        @Override
                        protected void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
                            // Unregisters before calling super so the observer cannot touch a
                            // holder that is being released.
                            ObjectAdapter.DataObserver observer = mObservers.remove(holder);
                            if (observer != null) {
                                mRecentRowAdapter.unregisterObserver(observer);
                            }
                            super.onUnbindRowViewHolder(holder);
                        }
                    };
                    // Builds a new facet instead of using the shared FIRETV_DEFAULT_STYLE
                    // instance, copying only its shadow and rounded-corner settings.
                    ItemStyleFacet itemStyleFacet = new ItemStyleFacet();
                    ItemStyleFacet defaultFacet = ItemStyleFacet.FIRETV_DEFAULT_STYLE;
                    itemStyleFacet.setShadowEnabled(defaultFacet.getShadowEnabled());
                    itemStyleFacet.setRoundedCornersEnabled(defaultFacet.getRoundedCornersEnabled());

                    rowPresenter.setFacet(ItemStyleFacet.class, itemStyleFacet);
                    rowPresenter.setHeaderPresenter(new RowHeaderIconPresenter());
                    return rowPresenter;
                }
            });

            // Row scaling is on and collapsing is off, so the single recent row stays expanded.
            mRowsFragment = new RowsFragment();
            mRowsFragment.enableRowScaling(true);
            mRowsFragment.setAdapter(mRowsAdapter);
            mRowsFragment.setCollapsible(false);

            // Show Spotlight
            mSpotlight = (GridSpotlightView) mMainLayout.findViewById(R.id.grid_spotlight);
            // Runs after mSpotlight is looked up, since showSpotlight dereferences it at once.
            showSpotlight();

            // The commit is asynchronous; the listeners set just below are still attached to the
            // same fragment instance.
            getChildFragmentManager().beginTransaction().add(R.id.recent_row_container, mRowsFragment).commit();

            // A click reports analytics, starts the launch and then finishes the activity right
            // away, without waiting for the executor callback.
            mRowsFragment.setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                    mRecentsOverlayNodePresenterAnalyticsTracker.trackItemClicked(item, row);

                    // Only a successful launch records the QuickRecentsItemLaunched metric; a
                    // failure is ignored.
                    mMbLaunchItemExecutor.findAndExecute(getActivity(), item, new IExecutorCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            mMetricsReporter.recordCounterMetric(LauncherMetrics.QuickRecents.QuickRecentsItemLaunched);
                        }

                        @Override
                        public void onFailure(Object result) {
                        }
                    }, null, null);
                    // Close Recent overlay
                    getActivity().finish();
                }
            });

            // Selections are broadcast as "item_selection" wrapped in a QuickRecentItem analytic
            // element; both the broadcast and the analytics call are skipped when there is no
            // navigator.
            mRowsFragment.setOnItemViewSelectedListener(new OnItemViewSelectedListener() {
                @Override
                public void onItemSelected(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
                    SceneNavigator sceneNavigator = getNavigator();
                    if (sceneNavigator != null) {
                        ItemAnalyticElementWrapper itemAnalyticElementWrapper = new ItemAnalyticElementWrapper(item, new AnalyticElement("QuickRecentItem"));
                        sceneNavigator.broadcastMessage("item_selection", RecentRowNodePresenterDI.this, itemAnalyticElementWrapper);
                        // The reported index is the item's position in the recent row adapter.
                        mRecentsOverlayNodePresenterAnalyticsTracker.trackItemSelected(item, mRecentRowAdapter.indexOf(item), row);
                    }
                }
            });
        }

        return mMainLayout;
    }

    @Override
    public void onDestroy() {
        // Data management started in onStart is stopped only here, after the base class teardown.
        super.onDestroy();
        mDataController.stopManagingData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume records a screen appearance and a QuickRecentsShown counter.
        mRecentsOverlayNodePresenterAnalyticsTracker.onScreenAppear(this, getNode(), null);
        mMetricsReporter.recordCounterMetric(LauncherMetrics.QuickRecents.QuickRecentsShown);

        // Pass Focus to Rows Fragment
        mRowsFragment.setEnteredState(true);

        // Request Focus
        mRowsFragment.getVerticalGridView().requestFocus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The init callback is set first, then data management starts.
        mRecentChannelItem.setInitializeCallback(mRecentChannelCallback);
        mDataController.startManagingData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the callback keeps a late init result from animating or finishing the activity
        // while the fragment is stopped.
        mRecentChannelItem.setInitializeCallback(null);
    }

    @Inject
    void setAdultContentManager(AdultContentManager adultContentManager) {
        mAdultContentManager = adultContentManager;
    }

    @Inject
    void setCdaController(CdaController cdaController) {
        mCdaController = cdaController;
    }

    @Inject
    void setCdaDataSource(CdaDataSource cdaDataSource) {
        mCdaDataSource = cdaDataSource;
    }

    @Inject
    void setCdaProducer(CdaProducer cdaProducer) {
        mCdaProducer = cdaProducer;
    }

    @Inject
    void setCdaRequestFactory(CdaRequestFactory cdaRequestFactory) {
        mCdaRequestFactory = cdaRequestFactory;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        mEventBus = eventBus;
    }
    @Inject
    void setFindTabAlexaHintFeature(FindTabAlexaHintFeature findTabAlexaHintFeature) {
        mFindTabAlexaHintFeature = findTabAlexaHintFeature;
    }

    @Inject
    void setFindTabAlexaRotatingPromptsFeature(FindTabAlexaRotatingPromptsFeature findTabAlexaRotatingPromptsFeature) {
        mFindTabAlexaRotatingPromptsFeature = findTabAlexaRotatingPromptsFeature;
    }
    @Inject
    void setFindTabAlexaRotatingPromptsParentFeature(FindTabAlexaRotatingPromptsParentFeature findTabAlexaRotatingPromptsParentFeature) {
        mFindTabAlexaRotatingPromptsParentFeature = findTabAlexaRotatingPromptsParentFeature;
    }

    @Inject
    void setFindTabAlexaRotatingPromptsPhaseOneFeature(FindTabAlexaRotatingPromptsPhaseOneFeature findTabAlexaRotatingPromptsPhaseOneFeature) {
        mFindTabAlexaRotatingPromptsPhaseOneFeature = findTabAlexaRotatingPromptsPhaseOneFeature;
    }


    @Inject
    void setGTICache(GTICache gtiCache) {
        mGTICache = gtiCache;
    }

    @Inject
    void setGTIToMBobjectFetchController(GTIToMBobjectFetchController gtiToMBobjectFetchController) {
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
    }

    @Inject
    void setHarmfulAppChecker(HarmfulAppChecker harmfulAppChecker) {
        mHarmfulAppChecker = harmfulAppChecker;
    }

    @Inject
    void setIEndpointConfig(IEndpointConfig endPointConfig) {
        mEndPointConfig = endPointConfig;
    }

    @Inject
    void setLauncherViewFactory(LauncherViewFactory launcherViewFactory) {
        mLauncherViewFactory = launcherViewFactory;
    }

    @Inject
    void setLiveCardItemLoadListenerFactory(LiveCardItemLoadListenerFactory listenerFactory) {
        mLiveCardItemLoadListenerFactory = listenerFactory;
    }

    @Inject
    void setLiveProgramStationDataSource(IDataSource liveProgramStationDataSource) {
        mLiveProgramStationDataSource = liveProgramStationDataSource;
    }

    @Inject
    void setMBSystem(MBSystem mbSystem) {
        mMBSystem = mbSystem;
    }

    @Inject
    void setMbLaunchItemExecutor(MBItemLaunchExecutorSelector mbLaunchItemExecutor) {
        mMbLaunchItemExecutor = mbLaunchItemExecutor;
    }

    @Inject
    void setMenuButtonRemapFeatureCheck(MenuButtonRemapFeatureCheck menuButtonRemapFeatureCheck) {
        mMenuButtonRemapFeatureCheck = menuButtonRemapFeatureCheck;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }

    @Inject
    void setNextUpConfig(NextUpConfig nextUpConfig) {
        mNextUpConfig = nextUpConfig;
    }

    /**
     * Shared item whose item list decides, in mRecentChannelCallback, between the empty path and
     * adding the row.
     */
    @Inject
    void setRecentChannelItem(RecentChannelItem recentChannelItem) {
        mRecentChannelItem = recentChannelItem;
    }


    @Inject
    void setRecentItemLoadMetricsListener(RecentItemLoadMetricsListener recentItemLoadMetricsListener) {
        mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
    }

    @Inject
    void setRecentMediaBrowseItemDataSource(IDataSource recentMediaBrowseItemDataSource) {
        mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
    }

    /**
     * Supplies shouldAppearInRecents, which decides whether the row observer moves selection past
     * the first tile.
     */
    @Inject
    void setRecentRefreshManager(RecentRefreshManager recentRefreshManager) {
        mRecentRefreshManager = recentRefreshManager;
    }

    @Inject
    void setRecentsOverlayNodePresenterAnalyticsTracker(
        RecentsOverlayNodePresenterAnalyticsTracker recentsOverlayNodePresenterAnalyticsTracker) {
        mRecentsOverlayNodePresenterAnalyticsTracker = recentsOverlayNodePresenterAnalyticsTracker;
    }

    @Inject
    void setRecommendationDataSource(RecommendationDataSource recommendationDataSource) {
        mRecommendationDataSource = recommendationDataSource;
    }

    /**
     * Used right after injection for the quick recents switch, and later for the recency
     * allowlists and the row presenter.
     */
    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        mRemoteSettings = remoteSettings;
    }

    @Inject
    void setTileUtils (TileUtils tileUtils) {
        mTileUtils = tileUtils;
    }

    /**
     * Makes the spotlight visible at alpha 0 first so it can fade in over SPOTLIGHT_ANIM_DURATION
     * instead of appearing at once.
     */
    void showSpotlight() {
        // Make visible but fully transparent
        mSpotlight.setVisibility(View.VISIBLE);
        mSpotlight.setAlpha(0f);

        // Show with an anim
        mSpotlight.animate().alpha(1f).setDuration(SPOTLIGHT_ANIM_DURATION);
    }
}
