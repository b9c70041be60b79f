/*
 * Builds the IDataController for a home-screen row by inspecting the runtime type of its source
 * object. The constructor receives the shared data sources, controllers and settings once;
 * createFor hands the relevant subset to each controller it creates. createFor runs a fixed chain
 * of instanceof checks and returns the first controller that matches, so a source of several
 * matching types gets the earliest branch. ClientChannel sources are further split by channel
 * type. GeneralizedCdaTargetRequest sources are split by target text, dynamic flag and card type.
 * createFor returns null when nothing matches, and also for an app-library channel outside the
 * full experience.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.card.CardType;
import com.amazon.tv.GlobalSettings;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.TileStyle;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.datasource.CdaDataSource;
import com.amazon.tv.launcher.datasource.CdaFilter;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.GeneralizedCdaTargetRequest;
import com.amazon.tv.launcher.datasource.GlobalListDataSource;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataRequestCallback;
import com.amazon.tv.launcher.datasource.MultiCdaTargetDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.deeplink.loaders.model.IVoAwareMbRefList;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.sale.SaleRow;
import com.amazon.tv.launcher.sale.SaleRowObservable;
import com.amazon.tv.launcher.ui.sceneflow.data.CdaRecommendationRowNode;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.util.DebouncerFactory;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.weblab.RecentlyUsedAppsChannelFeature;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.model.BillboardChannel;
import com.amazon.tv.mediabrowse.model.ChannelableObject;
import com.amazon.tv.mediabrowse.model.ClientChannel;
import com.amazon.tv.mediabrowse.model.LiveChannel;
import com.amazon.tv.mediabrowse.model.Pills;
import com.amazon.tv.mediabrowse.model.RecommendationsChannel;
import com.amazon.tv.mediabrowse.model.ServerCategory;
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import javax.inject.Inject;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.greenrobot.eventbus.EventBus;

public class DataControllerFactory {
    private final static String TAG = Utils.safeTag(DataControllerFactory.class.getSimpleName());
    private final RecommendationDataSource mRecommendationDataSource;
    private final MediaBrowseItemDataSource mMbDataSource;
    /**
     * General CDA source used by most CDA-backed controllers built here.
     */
    private final IDataSource mCdaDataSource;
    /**
     * Used only for the On Now client channel.
     */
    private final IDataSource mCdaObservableDataSource;
    /**
     * Used only for LiveChannel sources.
     */
    private final IDataSource mLiveProgramStationDataSource;
    private final GlobalListDataSource mGlobalListDataSource;
    /**
     * Raw Function applied to a SaleRow; its result is cast to SaleRowObservable and must not be
     * null.
     */
    private final Function mSaleRowObservableFactory;
    private final NextUpConfig mNextUpConfig;
    private final Paginator.BuilderFactory mPaginatorBuilderFactory;
    private final EventBus mEventBus;
    private final DebouncerFactory mDebouncerFactory;
    private final CdaController mCdaController;
    private final IEndpointConfig mEndpointConfig;
    private final ServiceController mMbService;
    private final CdaProducer mCdaProducer;
    private final com.amazon.tv.launcher.util.RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private final CdaRequestFactory mCdaRequestFactory;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MBSystem mMBSystem;
    private final IMetricsReporter mMetricsReporter;
    private final RemoteSettings mRemoteSettings;
    private final GlobalSettings mGlobalSettings;
    private final MbItemDataControllerFactory mMbItemDataControllerFactory;
    private final ImageLoader mImageLoader;
    private final RecentlyUsedAppsChannelFeature mRecentlyUsedAppsChannelFeature;
    private final YacRowRepository mYacRowRepository;
    private final CoroutineContextProvider mCoroutineContextProvider;

    /**
     * Three parameters share the IDataSource type and are told apart only by position, so
     * reordering them silently swaps which source each controller receives.
     */
    @Inject
    public DataControllerFactory(
            RecommendationDataSource recommendationDataSource,
            MediaBrowseItemDataSource mbDataSource,
            IDataSource cdaDataSource,
            IDataSource cdaObservableDataSource,
            IDataSource liveProgramStationDataSource,
            GlobalListDataSource globalListDataSource,
            Function saleRowObservableFactory,
            NextUpConfig nextUpConfig,
            Paginator.BuilderFactory paginatorBuilderFactory,
            EventBus eventBus,
            DebouncerFactory debouncerFactory,
            CdaController cdaController,
            IEndpointConfig endpointConfig,
            ServiceController mbService,
            CdaProducer cdaProducer,
            com.amazon.tv.launcher.util.RecentItemLoadMetricsListener
                    recentItemLoadMetricListener,
            CdaRequestFactory cdaRequestFactory,
            GTIToMBobjectFetchController gtiToMBobjectFetchController,
            GTICache gtiCache,
            MBSystem mbSystem,
            IMetricsReporter metricsReporter,
            RemoteSettings remoteSettings,
            GlobalSettings globalSettings,
            MbItemDataControllerFactory mbItemDataControllerFactory,
            ImageLoader imageLoader,
            RecentlyUsedAppsChannelFeature recentlyUsedAppsChannelFeature,
            YacRowRepository yacRowRepository,
            CoroutineContextProvider coroutineContextProvider
    ) {
        mRecommendationDataSource = recommendationDataSource;
        mMbDataSource = mbDataSource;
        mCdaDataSource = cdaDataSource;
        mCdaObservableDataSource = cdaObservableDataSource;
        mLiveProgramStationDataSource = liveProgramStationDataSource;
        mGlobalListDataSource = globalListDataSource;
        mSaleRowObservableFactory = saleRowObservableFactory;
        mNextUpConfig = nextUpConfig;
        mPaginatorBuilderFactory = paginatorBuilderFactory;
        mEventBus = eventBus;
        mDebouncerFactory = debouncerFactory;
        mCdaController = cdaController;
        mEndpointConfig = endpointConfig;
        mMbService = mbService;
        mCdaProducer = cdaProducer;
        mRecentItemLoadMetricsListener = recentItemLoadMetricListener;
        mCdaRequestFactory = cdaRequestFactory;
        mGTIToMBobjectFetchController = gtiToMBobjectFetchController;
        mGTICache = gtiCache;
        mMBSystem = mbSystem;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
        mGlobalSettings = globalSettings;
        mMbItemDataControllerFactory = mbItemDataControllerFactory;
        mImageLoader = imageLoader;
        mRecentlyUsedAppsChannelFeature = recentlyUsedAppsChannelFeature;
        mYacRowRepository = yacRowRepository;
        mCoroutineContextProvider = coroutineContextProvider;
    }

    /**
     * Builds the controller for the given row source. The handler argument is passed to some
     * controllers, while the recents controllers get a new main-looper Handler instead. A
     * ClientChannel whose type matches no case leaves the switch and continues to the later type
     * checks.
     */
    public IDataController createFor(
            Context context,
            Object source,
            IDisplayController displayController,
            SceneNodeLifecycleObservable lifecycleObservable,
            Handler handler) {
        if (source instanceof ClientChannel) {
            ClientChannel clientChannel = (ClientChannel) source;
            switch (clientChannel.getChannelType()) {
                case WATCHLIST:
                    // The nav-menu-icon global setting selects the paging watchlist controller,
                    // which additionally needs the paginator, item controller factory, image
                    // loader and context.
                    if (mGlobalSettings.getIsNavMenuIcon()) {
                        return new WatchlistPagingDataController(mMbDataSource, mGlobalListDataSource,
                                displayController, lifecycleObservable, mDebouncerFactory, mMetricsReporter, mPaginatorBuilderFactory, mMbItemDataControllerFactory, mImageLoader, context);
                    } else {
                        return new WatchlistDataController(mMbDataSource, mGlobalListDataSource,
                                displayController, lifecycleObservable, mDebouncerFactory, mMetricsReporter);
                    }
                case SEARCH_ROW:
                    return new SearchRowDataController(clientChannel, displayController);
                case APPS_LIBRARY:
                    // App library content comes from the my-apps-and-games CDA target only in the
                    // full experience; otherwise an error is logged and null is returned.
                    if (mEndpointConfig.isFullExperience()) {
                        CdaRequest myAppsAndGamesRequest = new CdaRequest(CardType.ITEM, CardTarget.TARGET_HOME_MY_APPS_AND_GAMES);

                        return new CdaDynamicChannelDataController(myAppsAndGamesRequest,
                                mCdaDataSource, displayController, lifecycleObservable, handler,
                                mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature);
                    } else {
                        Log.e(TAG,"Experience unknown yet.");
                        return null;
                    }
                case WHATS_NEXT:
                    // The channel's refs scope the recents controller, which reads only the home
                    // recents target. A new CdaDataSource is built per controller rather than
                    // reusing mCdaDataSource. The display controller must be a
                    // DisplayControllerDebouncer or the cast throws.
                    List<String> scopedRefs = ((ClientChannel) source).getRefs();
                    CdaDataSource cdaDataSource = new CdaDataSource(mCdaController);
                    return new CdaBasedRecentDataController(context, cdaDataSource, scopedRefs,
                            mRecommendationDataSource,
                            new RecentMediaBrowseItemDataSource(mMbService), mNextUpConfig,
                            (DisplayControllerDebouncer) displayController, lifecycleObservable,
                            new Handler(Looper.getMainLooper()), false, mCdaController, mCdaProducer,
                            mRecentItemLoadMetricsListener, mEndpointConfig, mCdaRequestFactory,
                            mGTIToMBobjectFetchController, mGTICache, mMBSystem, mRemoteSettings,
                            100,
                            Arrays.asList(CardTarget.TARGET_HOME_RECENTS), false);
                case ON_NOW:
                    CdaRequest onNowRequest =
                            new CdaRequest(CardType.ITEM, CardTarget.TARGET_HOME_ON_NOW);
                    // On Now listens for broadcasts from the live TV producer and reads through
                    // the observable CDA source; TV inputs below use the plain CDA source instead.
                    return new CdaBroadcastNotifDataController(context, onNowRequest,
                            "com.amazon.tv.livetv", mCdaObservableDataSource, displayController,
                            lifecycleObservable);
                case TV_INPUTS:
                    CdaRequest inputsRequest =
                            new CdaRequest(CardType.ITEM, CardTarget.TARGET_HOME_INPUTS);
                    return new CdaBroadcastNotifDataController(context, inputsRequest,
                            "com.amazon.tv.inputpreference", mCdaDataSource, displayController,
                            lifecycleObservable);
            }
        }
        // Live channels read from the live program station source and receive the caller's
        // handler.
        if (source instanceof LiveChannel) {
            return new LiveChannelDataController((LiveChannel) source, mLiveProgramStationDataSource,
                    displayController, handler);
        }

        if (source instanceof IVoAwareMbRefList) {
            // The VoAware controller gets the source's refs with no own ref.
            return new VoAwarePagingDataSourceDataController(((IVoAwareMbRefList) source).getRefs(),
                    null, mMbDataSource, displayController, lifecycleObservable, handler,
                    mPaginatorBuilderFactory, mDebouncerFactory, mEventBus, mMetricsReporter, mImageLoader, context);
        }

        if (source instanceof RecommendationsChannel) {
            RecommendationsChannel recommendation = (RecommendationsChannel) source;
            // The sale row is assembled from the channel's cs id and config params before being
            // mapped to its observable.
            SaleRow saleRow =
                    new SaleRow.Builder()
                            .withCsId(recommendation.getCsId())
                            .withParams(recommendation.getConfigParams())
                            .build();
            SaleRowObservable saleRowObservable =
                    (SaleRowObservable) mSaleRowObservableFactory.apply(saleRow);
            // A null observable throws IllegalStateException instead of producing a controller
            // without one.
            if (saleRowObservable == null) {
                throw new IllegalStateException(
                        "The SaleRowObservableFactory may not return null");
            }
            return new RecommendationDataController(recommendation.getRef(), saleRow, mRecommendationDataSource,
                    saleRowObservable, displayController, lifecycleObservable);
        }

        if (source instanceof SpecialOffersChannel) {
            return new SpecialOffersDataController((SpecialOffersChannel) source, mMbDataSource,
                    displayController);
        }

        if (source instanceof BillboardChannel) {
            return new BillboardChannelDataController((BillboardChannel) source, displayController);
        }

        // Generic media-browse channels pass both their child refs and their own ref.
        if (source instanceof ChannelableObject) {
            ChannelableObject channel = (ChannelableObject) source;
            return new MbItemDataController(
                    channel.getRefs(), channel.getRef(), mMbDataSource, displayController,
                    lifecycleObservable, handler, mPaginatorBuilderFactory, mMetricsReporter, mImageLoader, context);
        }
        if (source instanceof ServerCategory) {
            // Server categories pass only their refs; the own-ref argument is null.
            return new MbItemDataController(
                    ((ServerCategory) source).getRefs(), null, mMbDataSource, displayController,
                    lifecycleObservable, handler, mPaginatorBuilderFactory, mMetricsReporter, mImageLoader, context);
        }
        if (source instanceof Pills) {
            Pills pillObject = (Pills) source;
            // Refs are ordered all, then selected, then unselected. Example: selected [a] and
            // unselected [b, c] give [all, a, b, c].
            List refObjects = new ArrayList<>();
            refObjects.add(pillObject.getAll());
            refObjects.addAll(pillObject.getSelected());
            refObjects.addAll(pillObject.getUnselected());
            return new MbItemDataController(
                    refObjects, pillObject.getRef(), mMbDataSource, displayController, lifecycleObservable, handler, mPaginatorBuilderFactory, mMetricsReporter, mImageLoader, context);
        }
        // Any List source is shown as a plain list of items.
        if (source instanceof List) {
            return new ListDataController(
                    (List) source, displayController);
        }
        // Arbitrary content represented by a CdaFilter is controlled by
        // CdaBroadcastNotifDataController
        if (source instanceof CdaFilter) {
            CdaFilter cdaFilter = (CdaFilter) source;

            return new CdaBroadcastNotifDataController(context, cdaFilter.getRequest(),
                    cdaFilter.getProviderId(), mCdaDataSource, displayController,
                    lifecycleObservable);
        }
        // A bare CdaRequest always gets the static controller; only generalized requests can
        // become dynamic.
        if (source instanceof CdaRequest) {
            CdaRequest cdaRequest = (CdaRequest) source;

            return new CdaStaticChannelDataController(cdaRequest, mCdaDataSource, displayController,
                    lifecycleObservable);
        }
        // Three outcomes, checked in order: the combined recents row, then a dynamic item or
        // item-group request, then the static controller for everything else.
        if (source instanceof GeneralizedCdaTargetRequest) {
            GeneralizedCdaTargetRequest generalizedCdaTargetRequest = (GeneralizedCdaTargetRequest) source;
            String subCategoryId = generalizedCdaTargetRequest.getCdaRequest().getTarget();
            // The recents substring check comes before the dynamic flag, so such a target always
            // builds the recents controller. It uses an empty ref list and reads both the home and
            // library recents targets.
            if (subCategoryId.contains("merged @@ recents")) {
                Log.i(TAG, "Received subCategoryId for the combined recents row: " + subCategoryId);
                CdaDataSource cdaDataSource = new CdaDataSource(mCdaController);
                return new CdaBasedRecentDataController(context, cdaDataSource, new ArrayList<>(),
                        mRecommendationDataSource, new RecentMediaBrowseItemDataSource(mMbService), mNextUpConfig,
                        (DisplayControllerDebouncer) displayController, lifecycleObservable,
                        new Handler(Looper.getMainLooper()), false, mCdaController, mCdaProducer,
                        mRecentItemLoadMetricsListener, mEndpointConfig, mCdaRequestFactory,
                        mGTIToMBobjectFetchController, mGTICache, mMBSystem, mRemoteSettings,
                        100,
                        Arrays.asList(CardTarget.TARGET_HOME_RECENTS, CardTarget.TARGET_LIBRARY_RECENTS), false);
            } else if (generalizedCdaTargetRequest.isDynamic() && (generalizedCdaTargetRequest.getCdaRequest().getCardType() == CardType.ITEM
                    || generalizedCdaTargetRequest.getCdaRequest().getCardType() == CardType.ITEM_GROUP)) {
                // The target is read as a comma-separated list. Example: "a,b" yields two targets
                // and a multi-target row, while "a" yields one. String.split drops trailing empty
                // strings, so "a," also counts as one.
                List<String> subCategoryIds = Arrays.asList(subCategoryId.split(","));
                if (subCategoryIds.size() > 1) {
                    // Each multi-target row gets a fresh random scene id and its own main-thread
                    // coroutine scope, shared by the request callback. The tile style is fixed to
                    // carousel collage for both the data source and the controller.
                    int sceneId = ThreadLocalRandom.current().nextInt();
                    CoroutineScope scope = CoroutineScopeKt.MainScope();
                    MultiCdaTargetDataRequestCallback multiCdaTargetDataRequestCallback =
                            new MultiCdaTargetDataRequestCallback(displayController, subCategoryIds,
                                    scope, mMetricsReporter);
                    final TileStyle style = TileStyle.CAROUSEL_COLLAGE_TILE;
                    return new MultiCdaTargetDataController(lifecycleObservable,
                            new MultiCdaTargetDataSource(mCdaController, sceneId, style), style, subCategoryIds,
                            multiCdaTargetDataRequestCallback, displayController, mCdaController,
                            context, mYacRowRepository, mCoroutineContextProvider);
                } else {
                    // A single dynamic target uses the same controller as the app library channel.
                    return new CdaDynamicChannelDataController(generalizedCdaTargetRequest.getCdaRequest(),
                            mCdaDataSource, displayController, lifecycleObservable, handler,
                            mCdaController, mRemoteSettings, mRecentlyUsedAppsChannelFeature);
                }
            } else {
                // Non-dynamic requests, and dynamic ones with other card types, are served by the
                // static controller.
                return new CdaStaticChannelDataController(generalizedCdaTargetRequest.getCdaRequest(), mCdaDataSource,
                        displayController, lifecycleObservable);
            }
        }
        if (source instanceof CdaRecommendationRowNode) {
            CdaRecommendationRowNode recommendationNode = (CdaRecommendationRowNode) source;
            // Unlike RecommendationsChannel, the node already carries a built SaleRow, which is
            // mapped to its observable the same way.
            SaleRow saleRow = recommendationNode.getSaleRow();
            SaleRowObservable saleRowObservable =
                    (SaleRowObservable) mSaleRowObservableFactory.apply(saleRow);
            if (saleRowObservable == null) {
                throw new IllegalStateException(
                        "The SaleRowObservableFactory may not return null");
            }
            return new RecommendationDataController(recommendationNode.getRef(), saleRow, mRecommendationDataSource,
                    saleRowObservable, displayController, lifecycleObservable);
        }

        // Reached when the source matched no branch.
        return null;
    }
}
