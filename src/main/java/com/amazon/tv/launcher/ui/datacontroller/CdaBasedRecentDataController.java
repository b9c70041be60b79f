/*
 * Drives a recents row in two stages. startManagingData sends one CDA item request per target;
 * onSuccess and onFailure store each target's cards; once onFinished has counted every target,
 * showRecentCards merges them into the RecentChannelItem singleton and starts a new item
 * controller over the chosen recent item ids. mIsManagingData gates start, stop and the success
 * and finish callbacks, so answers that arrive after stopManagingData do not trigger a merge, and
 * stopManagingData also stops the current item controller. Per-target results live in one map that
 * each answer overwrites by target.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.content.Context;
import android.os.Handler;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.configuration.NextUpConfig;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.datasource.CdaRecentItemDataSource;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.IDataSource;
import com.amazon.tv.launcher.datasource.RecommendationDataSource;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.CdaRequestFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.paging.Paginator;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.launcher.util.RecentItemLoadMetricsListener;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Data controller of a recents row. It asks CDA for the recent cards of its targets, merges them
 * newest first through {@link RecentChannelItem}, keeps at most the item limit, and hands their
 * recent item ids to a {@link CdaBasedRecentDataSourceDataController}, which resolves them through a
 * {@link CdaRecentItemDataSource} (MediaBrowse, Prime Video GTI, or the CDA card itself) and pages
 * them into the display controller.
 */
public class CdaBasedRecentDataController implements IDataController, IDataSource.IDataRequestCallback {

    private static final String TAG = Utils.safeTag(CdaBasedRecentDataController.class.getSimpleName());

    private final Context mContext;
    private final IDataSource mCdaDataSource;
    private final DisplayControllerDebouncer mDisplayController;
    private final SceneNodeLifecycleObservable mLifecycleObservable;
    private final Handler mHandler;
    private final RecentItemLoadMetricsListener mRecentItemLoadMetricsListener;
    private final CdaRecentItemDataSource mRecentItemDataSource;
    /**
     * Upper bound on the recent item ids given to the item controller; a value of 0 yields an
     * empty list, because the loop breaks before the first item.
     */
    private final int mMaxItemCount;
    /**
     * Copied in the constructor, so later changes to the caller's list alter neither the requests
     * nor the finish count.
     */
    private final List<String> mTargets;

    /**
     * Cards received per target. Kept in target order, so the merge does not depend on which
     * target answers first.
     */
    private final Map<String, List> mCardsByTarget = new LinkedHashMap<>();

    /**
     * Null until the first showRecentCards; replaced on each merge after the previous controller
     * is stopped.
     */
    private CdaBasedRecentDataSourceDataController mItemController;
    private boolean mIsManagingData;
    /** Targets whose request has finished. */
    private int mFinishedTargets;

    public CdaBasedRecentDataController(Context context, IDataSource cdaDataSource, List itemRefs,
            RecommendationDataSource recommendationDataSource, IDataSource recentMediaBrowseItemDataSource,
            NextUpConfig nextUpConfig, DisplayControllerDebouncer displayController,
            SceneNodeLifecycleObservable lifecycleObservable, Handler handler, boolean frozenMode,
            CdaController cdaController, CdaProducer cdaProducer,
            RecentItemLoadMetricsListener recentItemLoadMetricsListener, IEndpointConfig endpointConfig,
            CdaRequestFactory cdaRequestFactory, GTIToMBobjectFetchController gtiToMBobjectFetchController,
            GTICache gtiCache, MBSystem mbSystem, RemoteSettings remoteSettings, int maxItemCount,
            List<String> targets, boolean isOverlay) {
        mContext = context;
        mCdaDataSource = cdaDataSource;
        mDisplayController = displayController;
        mLifecycleObservable = lifecycleObservable;
        mHandler = handler;
        mRecentItemLoadMetricsListener = recentItemLoadMetricsListener;
        mMaxItemCount = maxItemCount;
        mTargets = new ArrayList<>(targets);
        // Built once and reused on every round; showRecentCards updates its CDA item map before
        // each new item controller starts.
        mRecentItemDataSource = new CdaRecentItemDataSource(recentMediaBrowseItemDataSource,
                RecentChannelItem.getInstance(), cdaProducer, gtiToMBobjectFetchController, gtiCache, mbSystem,
                remoteSettings, handler);
    }

    @Override
    public void startManagingData() {
        if (mIsManagingData) {
            return;
        }
        mIsManagingData = true;
        // Without this reset, a restart would begin from the last round's count, already equal to
        // the target count, so the increment in onFinished would overshoot it and the recents
        // would never show.
        mFinishedTargets = 0;
        // Registered before any request goes out and unregistered in stopManagingData.
        mDisplayController.registerItemLoadListener(mRecentItemLoadMetricsListener);
        final List<CdaRequest> requests = new ArrayList<>(mTargets.size());
        for (String target : mTargets) {
            // With targets a and b, two requests go out, and onFinished must run twice before the
            // recents show.
            requests.add(new CdaRequest(CardType.ITEM, target));
        }
        mCdaDataSource.requestItems(requests, this);
    }

    @Override
    public void stopManagingData() {
        if (!mIsManagingData) {
            return;
        }
        mIsManagingData = false;
        mCdaDataSource.cancelRequestForCallback(this);
        mDisplayController.unregisterItemLoadListener(mRecentItemLoadMetricsListener);
        // Null if no merge has run yet.
        if (mItemController != null) {
            mItemController.stopManagingData();
        }
    }

    @Override
    public void onSuccess(Map results) {
        if (!mIsManagingData) {
            return;
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) results.entrySet()) {
            // Keyed by the request's target, so a second answer for the same target replaces the
            // first rather than adding to it.
            mCardsByTarget.put(((CdaRequest) entry.getKey()).getTarget(), (List) entry.getValue());
        }
    }

    @Override
    public void onFailure(List failedRequests) {
        for (Object request : failedRequests) {
            CdaLog.e(TAG, "No recent cards for " + ((CdaRequest) request).getTarget());
            // A failed target contributes no cards but still has an entry, so the merge walks it
            // like any other target.
            mCardsByTarget.put(((CdaRequest) request).getTarget(), Collections.emptyList());
        }
    }

    @Override
    public void onFinished() {
        // The data source finishes once per target; the recents show once all have answered.
        if (mIsManagingData && ++mFinishedTargets == mTargets.size()) {
            showRecentCards();
            // Marked only after showRecentCards has set the singleton's CDA items.
            RecentChannelItem.getInstance().setIsInitialized();
        }
    }

    /**
     * Merges the cards of every target, newest first, and shows the first
     * mMaxItemCount of them. A card id seen twice (the same card under two targets) is kept once.
     */
    private void showRecentCards() {
        // LinkedHashMap keeps first-insertion order while put replaces the value, so a card id
        // found under two targets keeps its first target's position and its last target's card
        // object.
        final Map<String, LauncherCard> cardsById = new LinkedHashMap<>();
        for (List cards : mCardsByTarget.values()) {
            for (LauncherCard card : (List<LauncherCard>) cards) {
                cardsById.put(card.getCard().getCardId(), card);
            }
        }
        final RecentChannelItem recentChannelItem = RecentChannelItem.getInstance();
        // The list handed over is in target order; the selection below follows the order that
        // getItems returns.
        recentChannelItem.setCdaItems(new ArrayList<>(cardsById.values()));

        final List recentItemIds = new ArrayList();
        final Map cdaItemMap = new HashMap();
        for (Object item : recentChannelItem.getItems()) {
            // Checked before each item, so the list stops at exactly the limit; with a limit of 2
            // and recentable items x, y, z the result is x, y.
            if (recentItemIds.size() >= mMaxItemCount) {
                break;
            }
            // Items that are not Recentable, or that have no recent item id, are skipped and do
            // not count toward the limit.
            if (item instanceof Recentable && ((Recentable) item).getRecentItemId() != null) {
                final Object recentItemId = ((Recentable) item).getRecentItemId();
                recentItemIds.add(recentItemId);
                // Maps each chosen id back to its item so the recent item source can resolve it; a
                // repeated id keeps the later item.
                cdaItemMap.put(recentItemId, item);
            }
        }
        // Set before the new item controller starts, so its lookups see this round's map.
        mRecentItemDataSource.setCdaItemMap(cdaItemMap);
        CdaLog.i(TAG, "showing " + recentItemIds.size() + " recent items");

        if (mItemController != null) {
            // Stopped before it is replaced, so the old and new controllers do not both page into
            // the display controller.
            mItemController.stopManagingData();
        }
        mItemController = new CdaBasedRecentDataSourceDataController(Dependencies.get().getMetrics(),
                mRecentItemDataSource, recentItemIds, mLifecycleObservable, mDisplayController, mHandler,
                new Paginator.BuilderFactory(), Dependencies.get().getImageLoader(), mContext);
        // The load metrics listener starts just before the item controller begins loading.
        mRecentItemLoadMetricsListener.start();
        mItemController.startManagingData();
    }
}
