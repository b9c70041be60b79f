/*
 * Presents one launcher row whose cards come from the "subCategoryId" filter of the row's channel,
 * choosing a data controller for each row and styling the row's grid view. getDataController
 * splits that filter on commas: several targets go to a MultiCdaTargetDataController, and a single
 * target is matched by substring to a broadcast-notify controller ("livetv"), the combined recents
 * controller ("merged @@ recents") or a dynamic channel controller. onBindRowViewHolder sets the
 * spacing for the tile style and attaches a SelectedItemManager facet, which onUnbindRowViewHolder
 * clears while resetting the spacing. shouldRemoveRow hides rows that are empty, hold only a
 * button card, or are the library recents row while a global setting is 1. Most constructor
 * dependencies are only stored here and passed into the recents controller.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.content.AdultContentManager;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataRequestCallback;
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.datacontroller.CdaBasedRecentDataController;
import com.amazon.tv.launcher.ui.datacontroller.CdaDynamicChannelDataController;
import com.amazon.tv.launcher.ui.datacontroller.CdaTargetBroadcastNotifyDataController;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.ISelectedItemManagerFactory;
import com.amazon.tv.launcher.ui.datacontroller.MultiCdaTargetDataController;
import com.amazon.tv.launcher.ui.datacontroller.OnNowRecentSelectedItemManager;
import com.amazon.tv.launcher.ui.datacontroller.SelectedItemManager;
import com.amazon.tv.launcher.ui.live.CardRefreshManager;
import com.amazon.tv.launcher.ui.live.CardWrapperFactory;
import com.amazon.tv.launcher.ui.live.CdaCardExpirationManager;
import com.amazon.tv.launcher.ui.live.LiveCardDataAdapter;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.viewcreator.CaltrainBadgedViewCreator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ItemCardPresenterSelector;
import com.amazon.tv.launcher.ui.viewdataextractor.LiveItemCardObservableViewDataExtractor;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RankComparator;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.launcher.util.RowTileStyleUtil;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrationEventFactory;
import com.amazon.tv.launcher.visibilityorchestration.VisibilityOrchestrator;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.ClassPresenterSelector;
import com.amazon.tv.leanback.widget.ItemKeyListener;
import com.amazon.tv.leanback.widget.ListRowPresenter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.RowHeaderPresenter;
import com.amazon.tv.leanback.widget.RowPresenter;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.sceneflow.scene.Debouncer;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScopeKt;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Overrides the superclass hooks for item presenters, data and display controllers, removal
 * debouncing, binding and row removal; mCdaController, mLifecycleObservable, mScreenTab and
 * mRecentlyUsedAppsChannelFeature are used here but not declared in this class.
 */
public class CdaDataSourceListRowPresenter extends DPADSupportedListRowPresenter {
    private static final String TAG = Utils.safeTag(CdaDataSourceListRowPresenter.class.getSimpleName());
    private final ViewFactory mViewFactory;
    private final ImageRequest.OnImageLoadedListener mImageLoadedListener;
    private final Context mContext;
    private final ISelectedItemManagerFactory mSelectedItemManagerFactory;

    private final View.AccessibilityDelegate mAccessibilityDelegate;
    private final RemoteSettings mRemoteSettings;
    private final LiveCardItemLoadListenerFactory mLiveCardItemLoadListenerFactory;
    private final RecommendationDataSource mRecommendationDataSource;
    private final IDataSource mRecentMediaBrowseItemDataSource;
    private final NextUpConfig mNextUpConfig;
    /**
     * Only passed on to CdaBasedRecentDataController in the combined recents branch.
     */
    private final boolean mFrozenMode;
    private final CdaProducer mCdaProducer;
    private final RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private final IEndpointConfig mEndpointConfig;
    private final CdaRequestFactory mCdaRequestFactory;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MBSystem mMBSystem;
    /**
     * Read only by shouldRemoveRow, for the global recents visibility setting.
     */
    private SettingsGlobalWrapper mSettingsGlobalWrapper;
    private final HarmfulAppChecker mHarmfulAppChecker;
    private final IMetricsReporter mMetricsReporter;
    private final YacRowRepository mYacRowRepository;
    private final CoroutineContextProvider mDispatcherProvider;

    public CdaDataSourceListRowPresenter(final Context context, final SceneNodePresenterStyles style,
                                                      final SceneNodeLifecycleObservable lifecycleObservable,
                                                      final IDataSource<CdaRequest> cdaDataSource,
                                                      final RowHeaderPresenter rowHeaderPresenter,
                                                      final View.OnKeyListener sceneTransitionKeyListener,
                                                      ISelectedItemManagerFactory selectedItemManagerFactory,
                                                      CdaController cdaController, final View.AccessibilityDelegate accessibilityDelegate,
                                                      final ViewFactory viewFactory,
                                                      final ImageRequest.OnImageLoadedListener imageLoadedListener,
                                                      final EventBus eventBus,
                                                      final RemoteSettings remoteSettings,
                                                      final LiveCardItemLoadListenerFactory liveCardItemLoadListenerFactory,
                                                      final AdultContentManager adultContentManager,
                                                      final RecommendationDataSource recommendationDataSource,
                                                      final IDataSource<CdaRequest> recentMediaBrowseItemDataSource,
                                                      final NextUpConfig nextUpConfig, final boolean frozenMode,
                                                      final CdaProducer cdaProducer,
                                                      final RecentItemLoadMetricsListener recentItemLoadMetricsListener,
                                                      final IEndpointConfig endpointConfig, final CdaRequestFactory cdaRequestFactory,
                                                      final GTIToMBobjectFetchController gtiToMBobjectFetchController,
                                                      final GTICache gtiCache,
                                                      final MBSystem mbSystem,
                                                      final SettingsGlobalWrapper settingsGlobalWrapper,
                                                      final HarmfulAppChecker harmfulAppChecker,
                                                      final RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
                                                      final IMetricsReporter metricsReporter,
                                                      final YacRowRepository yacRowRepository,
                                                      final CoroutineContextProvider coroutineContextProvider,
                                                      final ItemKeyListener itemKeyListener) {
        super(style, cdaDataSource, cdaController, rowHeaderPresenter, lifecycleObservable, eventBus,
                sceneTransitionKeyListener, adultContentManager, remoteSettings, recentlyUsedAppsChannelFeature, itemKeyListener);
        mContext = context;
        mSelectedItemManagerFactory = selectedItemManagerFactory;
        mAccessibilityDelegate = accessibilityDelegate;
        mViewFactory = viewFactory;
        mImageLoadedListener = imageLoadedListener;
        mRemoteSettings = remoteSettings;
        mLiveCardItemLoadListenerFactory = liveCardItemLoadListenerFactory;
        mRecommendationDataSource = recommendationDataSource;
        mRecentMediaBrowseItemDataSource = recentMediaBrowseItemDataSource;
        mNextUpConfig = nextUpConfig;
        mFrozenMode = frozenMode;
        mCdaProducer = cdaProducer;
        mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
        mEndpointConfig = endpointConfig;
        mCdaRequestFactory = cdaRequestFactory;
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
        mGTICache = gtiCache;
        mMBSystem = mbSystem;
        mSettingsGlobalWrapper = settingsGlobalWrapper;
        mHarmfulAppChecker = harmfulAppChecker;
        mMetricsReporter = metricsReporter;
        mYacRowRepository = yacRowRepository;
        mDispatcherProvider = coroutineContextProvider;
    }

    
    /**
     * Reads the "subCapacityNumber" filter of the channel and returns it as an Integer only when
     * StringUtils.isNumeric accepts it, meaning a non-empty string of digits; for example "12"
     * gives 12, while a missing key, null filters, "" or "-5" give null. The item must be a
     * MediaBrowseItemData holding a LocalDataSourceChannel, or the casts throw ClassCastException.
     */
    private Integer getRowCapacityNumber(Object o) {
        LocalDataSourceChannel channel = (LocalDataSourceChannel) ((MediaBrowseItemData) o).getData();
        String capacityNumberString = null;
        Map<String, String> filters = channel.getFilters();
        if (filters != null) {
            capacityNumberString = filters.get("subCapacityNumber");
        }
        if (StringUtils.isNumeric(capacityNumberString)) {
            Log.d(TAG, "The capacity number from the LocalDataSourceChannel is: " + capacityNumberString);
            return Integer.parseInt(capacityNumberString);
        } else {
            Log.d(TAG, "Can't get capacity number from the LocalDataSourceChannel");
            return null;
        }
    }

    
    /**
     * Same filter lookup as getRowCapacityNumber, but for "subRefreshRateMinutes", converted from
     * minutes to milliseconds; "15" gives 900000L, and any value that is not all digits gives
     * null.
     */
    private Long getRowRefreshRate(Object o) {
        LocalDataSourceChannel channel = (LocalDataSourceChannel) ((MediaBrowseItemData) o).getData();
        String rowRefreshRateString = null;
        Map<String, String> filters = channel.getFilters();
        if (filters != null) {
            rowRefreshRateString = filters.get("subRefreshRateMinutes");
        }
        if (StringUtils.isNumeric(rowRefreshRateString)) {
            Log.d(TAG, "The Refresh Rate from the LocalDataSourceChannel is: " + rowRefreshRateString);
            return TimeUnit.MINUTES.toMillis(Integer.parseInt(rowRefreshRateString));
        } else {
            Log.d(TAG, "Can't get Refresh Rate from the LocalDataSourceChannel");
            return null;
        }
    }

    /**
     * Registers a LiveCardItemPresenter for LiveItemCardObservable items in a base selector, then
     * returns an ItemCardPresenterSelector that wraps the base selector, so the wrapper, not the
     * base, is what the row adapter uses.
     */
    @Override
    public ClassPresenterSelector createRowAdapterClassPresenterSelector() {
        final ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();

        final LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable> cardDataAdapter
                = new LiveCardDataAdapter<LiveItemCardWrapper.LiveItemCardObservable>() {
            // No conversion necessary, the return value from the CDA data source
            // should be a LiveItemCardObservable that can be passed to the presenter as is
            @Override
            public LiveItemCardWrapper.LiveItemCardObservable convert(final LiveItemCardWrapper.LiveItemCardObservable input) {
                return input;
            }
        };
        // The refresh manager uses the pass-through adapter above and shares the presenter's
        // lifecycle observable, so card refreshes follow the same scene lifecycle as the row.
        final CardRefreshManager cardRefreshManager
                = new CardRefreshManager(cardDataAdapter, new CardWrapperFactory(), mLifecycleObservable);
        // Pulls display data out of each observable card and reports finished image loads to
        // mImageLoadedListener.
        final CaltrainBadgedViewCreator viewCreator = new CaltrainBadgedViewCreator(new LiveItemCardObservableViewDataExtractor(), mImageLoadedListener);
        classPresenterSelector.addClassPresenter(LiveItemCardWrapper.LiveItemCardObservable.class,
                new LiveCardItemPresenter(mLifecycleObservable, viewCreator, mAccessibilityDelegate,
                        cardRefreshManager, mRemoteSettings, mLiveCardItemLoadListenerFactory));
        final ClassPresenterSelector itemCardPresenterSelector =
                new ItemCardPresenterSelector(classPresenterSelector, mLifecycleObservable, mViewFactory, mRemoteSettings, mHarmfulAppChecker, mScreenTab);
        return itemCardPresenterSelector;
    }

    /**
     * Builds the data controller that feeds displayController for one row. The choice is made in
     * order: more than one comma-separated target, then a target containing "livetv", then one
     * containing "merged @@ recents", and otherwise a dynamic channel controller. For example
     * "a,b" takes the multi-target path, while "x_livetv" takes the broadcast path.
     */
    @Override
    protected IDataController getDataController(final Object item, final IDisplayController displayController,
                                               final ArrayObjectAdapter arrayObjectAdapter,
                                               final DataListRow dataListRow) {
        final MediaBrowseItemData mediaBrowseItem
                = (MediaBrowseItemData) item;
        final List<String> cdaTargets = getTargets(item);
        // getTargets splits on commas, so a filter such as "home,library" gives two targets and
        // skips all single-target handling below.
        if (cdaTargets.size() > 1) {
            // A new random int is drawn on every call and handed to MultiCdaTargetDataSource as
            // its source value.
            final int source = ThreadLocalRandom.current().nextInt();
            // Each multi-target row gets its own kotlinx MainScope, which runs on the main
            // dispatcher, for the callback that reports results to displayController.
            final MultiCdaTargetDataRequestCallback cdaTargetDataRequestCallback =
                    new MultiCdaTargetDataRequestCallback(displayController, cdaTargets, CoroutineScopeKt.MainScope(),mMetricsReporter);
            // One tile style, derived from the row item, is shared by the data source and the
            // controller so both use the same card layout.
            TileStyle tileStyle = RowTileStyleUtil.getTileStyle(mediaBrowseItem);
            return new MultiCdaTargetDataController(mLifecycleObservable, new MultiCdaTargetDataSource(mCdaController, source, tileStyle), tileStyle,
                    cdaTargets, cdaTargetDataRequestCallback,
                    displayController, mCdaController, mContext, mYacRowRepository,
                    mDispatcherProvider);
        }

        // Exactly one target remains at this point; orElse(null) applies only to an empty list.
        final String cdaTarget = cdaTargets.stream().findFirst().orElse(null);
        // Capacity and refresh rate may each be null when the channel filters lack a numeric
        // value; both are passed to the expiration manager as they are.
        final Integer rowCapacityNumber = getRowCapacityNumber(item);

        final Long rowRefreshRate = getRowRefreshRate(item);
        // Only the livetv branch passes this expiration manager on; the recents and dynamic
        // channel controllers are built without it.
        final CdaCardExpirationManager cdaCardExpirationManager =
                new CdaCardExpirationManager(displayController, mLifecycleObservable, rowCapacityNumber, rowRefreshRate);
        // Request for ITEM cards at the single target, used by the livetv and dynamic channel
        // controllers; the recents controller builds its own from the two recents targets.
        CdaRequest cdaRequest = new CdaRequest(CardType.ITEM, cdaTarget);
        // Substring checks, not equality, and in this order: a target containing both "livetv" and
        // "merged @@ recents" takes the livetv branch.
        if (cdaTarget.contains("livetv")) {

            // Broadcast-notify controller for the live TV target, given the "com.amazon.tv.livetv"
            // package string, the row capacity and the expiration manager, with its own
            // CdaDataSource over the shared controller.
            IDataController liveTVBroadcastDataController = new CdaTargetBroadcastNotifyDataController(
                    mContext, cdaRequest, "com.amazon.tv.livetv",
                    new CdaDataSource(mCdaController), displayController, mLifecycleObservable,
                    cdaTarget, rowCapacityNumber, cdaCardExpirationManager) {
                // After the base failure handling, posts a failed visibility event for this row's
                // ref, then signals the row adapter with a zero-length range change so its
                // observers are notified even though no item moved.
                @Override
                public void onFailure(final List data) {
                    super.onFailure(data);
                    VisibilityOrchestrator.INSTANCE
                            .postEvent(VisibilityOrchestrationEventFactory.failed(mediaBrowseItem.getRef()));
                    arrayObjectAdapter.notifyArrayItemRangeChanged(0, 0);
                }

                // Runs the base success handling first, then posts the resolved event with the
                // received card list; the dynamic channel controller below uses the opposite
                // order.
                @Override
                public void onSuccess(final List data) {
                    super.onSuccess(data);
                    VisibilityOrchestrator.INSTANCE
                            .postEvent(VisibilityOrchestrationEventFactory.resolvedCda(mediaBrowseItem, data));
                }
            };
            return liveTVBroadcastDataController;

        } else if (cdaTarget.contains("merged @@ recents")) {
            Log.i(TAG, "Received subCategoryId for the combined recents row: " + cdaTarget);
            // Display updates from the recents controller go through a DisplayControllerDebouncer
            // built with its one-argument constructor, unlike the explicit 0 passed in
            // getDisplayController.
            final DisplayControllerDebouncer displayControllerDebouncer = new DisplayControllerDebouncer(displayController);
            // Combined recents controller: it starts from an empty list, reads both
            // TARGET_HOME_RECENTS and TARGET_LIBRARY_RECENTS, posts work through a main-looper
            // Handler, and receives most of this presenter's stored dependencies.
            IDataController cdaBasedRecentDataController = new CdaBasedRecentDataController
                    (mContext, new CdaDataSource(mCdaController), Collections.emptyList(),
                            mRecommendationDataSource, mRecentMediaBrowseItemDataSource,
                            mNextUpConfig, displayControllerDebouncer, mLifecycleObservable,
                            new Handler(Looper.getMainLooper()), mFrozenMode, mCdaController,
                            mCdaProducer,
                            mRecentItemLoadMetricsListener, mEndpointConfig, mCdaRequestFactory,
                            mGTIToMBobjectFetchController,
                            mGTICache, mMBSystem, mRemoteSettings,
                            100,
                            Arrays.asList(CardTarget.TARGET_HOME_RECENTS, CardTarget.TARGET_LIBRARY_RECENTS),
                            false);

            return cdaBasedRecentDataController;
        }
        // Fallback for any single target that matches neither substring above.
        final IDataController cdaDataController
                = new CdaDynamicChannelDataController(cdaRequest,
                new CdaDataSource(mCdaController), displayController, mLifecycleObservable,
                 new Handler(Looper.getMainLooper()),
                mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature) {

            // Same failure handling as the livetv controller: the base call, the failed visibility
            // event and the zero-length adapter notification.
            @Override
            public void onFailure(final List data) {
                super.onFailure(data);
                VisibilityOrchestrator.INSTANCE
                        .postEvent(VisibilityOrchestrationEventFactory.failed(mediaBrowseItem.getRef()));
                arrayObjectAdapter.notifyArrayItemRangeChanged(0, 0);
            }

            // The resolved event is posted before the base success handling runs, so listeners see
            // the event before the display is updated from this data.
            @Override
            public void onSuccess(final List data) {
                VisibilityOrchestrator.INSTANCE
                        .postEvent(VisibilityOrchestrationEventFactory.resolvedCda(mediaBrowseItem, data));
                super.onSuccess(data);
            }
        };


        return cdaDataController;

    }

    /**
     * Each row's adapter is wrapped in a filtering display controller and then in a debouncer
     * given 0 as its second argument.
     */
    @Override
    protected IDisplayController getDisplayController(final ArrayObjectAdapter adapter) {
        return new DisplayControllerDebouncer(new FilteredArrayObjectAdapterDisplayController(adapter), 0);
    }

    /**
     * Returns the debouncer owned by the row itself, so the same instance is reused for the row
     * across calls.
     */
    @Override
    public Debouncer getRemovalDebouncer(final DataListRow dataListRow) {
        return dataListRow.getRemovalDebouncer();
    }

    /**
     * Returns the raw "subCategoryId" filter value, which may hold several comma-separated
     * targets. The item must be a MediaBrowseItemData holding a LocalDataSourceChannel with
     * non-null filters; a missing key returns null.
     */
    @Override
    protected String getTarget(final Object item) {
        final MediaBrowseItemData channelMediaBrowseItemData =
                (MediaBrowseItemData) item;
        return ((LocalDataSourceChannel) channelMediaBrowseItemData.getData()).getFilters().get("subCategoryId");
    }

    /**
     * Splits on commas without trimming, so "a, b" gives "a" and " b"; the result from
     * Arrays.asList has a fixed size.
     */
    protected List<String> getTargets(final Object item) {
        return Arrays.asList(getTarget(item).split(","));
    }

    /**
     * Styles the row's grid view for the channel's tile style, attaches a SelectedItemManager for
     * the row's target and picks the first selected position.
     */
    @Override
    protected void onBindRowViewHolder(final RowPresenter.ViewHolder rowViewHolder, final Object item) {
        super.onBindRowViewHolder(rowViewHolder, item);
        final ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) rowViewHolder;

        final DataListRow dataListRow = (DataListRow) item;
        // Defaults apply unless the row is a ChannelListRow whose data is a
        // LocalDataSourceChannel; target stays null when that channel has no filters.
        TileStyle tileStyle = TileStyle.CAROUSEL_TILE;
        String target = null;
        if (dataListRow instanceof ChannelListRow) {
            final ChannelListRow channelListRow = (ChannelListRow) dataListRow;

            final CacheableObject channelRowData = channelListRow.getItemData().getData();
            if (channelRowData instanceof LocalDataSourceChannel) {
                final LocalDataSourceChannel localDataSourceChannel = (LocalDataSourceChannel) channelRowData;

                tileStyle = RowTileStyleUtil.getTileStyle(localDataSourceChannel);
                if (localDataSourceChannel.getFilters() != null) {
                    target = localDataSourceChannel.getFilters().get("subCategoryId");
                }
            }
        }
        // A collage row gets the 1.33 collage spacing plus a SmallTileTransform with the same
        // ratio; every other style gets the default small-tile spacing and no transform.
        if (TileStyle.CAROUSEL_COLLAGE_TILE.equals(tileStyle)) {
            // update the grid view to match the collage with 1.33 ratio
            int verticalSpacing = (int) rowViewHolder.view.getResources()
                    .getDimension(R.dimen.main_collage_collection_ratio_133);
            final boolean isHero = false;
            viewHolder.getGridView().styleAsRow(isHero, verticalSpacing);
            viewHolder.getGridView().setLayoutTransform(new SmallTileTransform((float) 1.33));
        } else {
            // setup the grid view for the default carousel tile
            int verticalSpacing = (int) rowViewHolder.view.getResources()
                    .getDimension(R.dimen.main_default_collection_spacing_small_tile);
            final boolean isHero = false;
            viewHolder.getGridView().styleAsRow(isHero, verticalSpacing);
        }
        // Set up the selected item manager for the row's grid view
        final SelectedItemManager selectedItemManager = mSelectedItemManagerFactory.get(viewHolder.getGridView(),
                RankComparator.INSTANCE, target);
        // With no manager from the factory, binding stops here, so no selection is set and no
        // facet is stored for onUnbindRowViewHolder to clear.
        if (selectedItemManager == null) {
            return;
        }


        selectedItemManager.setRow((DataListRow) item);

        // When the row has both data items and direction items, selection starts at the index
        // equal to the number of direction items; for example 2 direction items and 5 data items
        // give position 2, and otherwise position 0.
        int defaultSelectedPosition = 0;
        if (dataListRow.getDataAdapter().size() > 0 && dataListRow.getDirectionItemAdapter().size() > 0) {
            defaultSelectedPosition = dataListRow.getDirectionItemAdapter().size();
        }

        // A position is applied only when the row has items. An OnNowRecentSelectedItemManager
        // replaces the direction-item offset with its own choice based on the data adapter.
        if (dataListRow.getDirectionItemAdapter().size() > 0 || dataListRow.getDataAdapter().size() > 0) {
            if (selectedItemManager instanceof OnNowRecentSelectedItemManager) {
                final OnNowRecentSelectedItemManager onNowRecentSelectedItemManager =
                        (OnNowRecentSelectedItemManager) selectedItemManager;

                defaultSelectedPosition = onNowRecentSelectedItemManager.getDefaultSelectedPosition(dataListRow.getDataAdapter());
            }

            selectedItemManager.getGridView().setSelectedPosition(defaultSelectedPosition);
        }

        // Stored as a facet so onUnbindRowViewHolder can find the manager and detach it from the
        // row.
        rowViewHolder.setFacet(SelectedItemManager.class, selectedItemManager);
    }

    /**
     * Detaches the selected item manager from the row and resets the grid to default small-tile
     * spacing, since binding may have applied collage spacing to this reused view holder.
     */
    @Override
    protected void onUnbindRowViewHolder(final RowPresenter.ViewHolder rowViewHolder) {
        super.onUnbindRowViewHolder(rowViewHolder);
        final SelectedItemManager selectedItemManager =
                (SelectedItemManager) rowViewHolder.getFacet(SelectedItemManager.class);
        if (selectedItemManager != null) {
            selectedItemManager.setRow(null);
            rowViewHolder.setFacet(SelectedItemManager.class, null);
        }
        final ListRowPresenter.ViewHolder viewHolder = (ListRowPresenter.ViewHolder) rowViewHolder;
        int defaultVerticalSpacing = (int) rowViewHolder.view.getResources()
                .getDimension(R.dimen.main_default_collection_spacing_small_tile);
        final boolean isHero = false;
        viewHolder.getGridView().styleAsRow(isHero, defaultVerticalSpacing);
    }

    /**
     * Always returns false, so data changes never trigger a header update from this presenter.
     */
    @Override
    public boolean rowDataChanged(final DataListRow dataListRow, final ArrayObjectAdapter dataAdapter) {
        return false;
    }

    /**
     * Returns true when the adapter is empty, when its only item is a TvButtonItemCardWrapper, or
     * when the target is "library @@ recents" and the global "recentsVisibilitySetting" is 1
     * (default 0). For example, with the setting at 1 a library recents row with 3 cards is
     * removed, and with the setting at 0 it stays.
     */
    @Override
    public boolean shouldRemoveRow(final DataListRow dataListRow, final ObjectAdapter dataAdapter) {
        final String target = getTarget(dataListRow.getItemData());
        final boolean isRecentsTarget = "library @@ recents".equals(target);

        final boolean isRecentsDisabled = mSettingsGlobalWrapper.getInt(
                                        "recentsVisibilitySetting",
                                        0) == 1;

        // The first branch covers every case except a non-empty library recents row while recents
        // are disabled, which falls to the else branch and is always removed.
        if (!isRecentsDisabled || !isRecentsTarget || dataAdapter.size() <= 0) {
            return dataAdapter == null || dataAdapter.size() <= 0
                    || (dataAdapter.size() == 1 && (dataAdapter.get(0) instanceof TvButtonItemCardWrapper));
        } else {
            return true;
        }
    }
}
