/*
 * Turns a list of RecentItemId values into displayable objects for a recents row and reports them
 * to an IDataRequestCallback in pieces, through onSuccess, onFailure and finally onFinished. Ids
 * from sources other than MEDIABROWSE and PV resolve at once from the map given to setCdaItemMap.
 * MEDIABROWSE ids, and PV ids whose ref is already in the GTI cache, go to the MB data source
 * through MbCallback; uncached PV ids go to the GTI controller through GTIMBCallback, whose
 * redirects feed back into MbCallback. A TV result that names a different next-up ref triggers one
 * more MB fetch through NextUpCallback. Per-callback pending sets decide when onFinished fires,
 * and a Handler post tagged with the callback fails any ids that still lack a first response when
 * the timeout from remote settings runs out.
 */
package com.amazon.tv.launcher.datasource;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import androidx.tracing.Trace;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.ReferenceKey;
import com.amazon.tv.mediabrowse.model.ReferenceRequestV3;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Resolves recently played CDA item IDs and issues MB and GTI requests to fetch their corresponding objects
 */
public class CdaRecentItemDataSource implements IDataSource {
    private static final String TAG = CdaRecentItemDataSource.class.getSimpleName();

    /**
     * Data source that fetches MB refs; it serves the first fetch, the redirect refs and the
     * next-up refs.
     */
    private final IDataSource mMbDataSource;
    /**
     * Maps each resolved RecentItemId to the object shown for it: a wrapper, the Recentable
     * itself, or a CacheableObject. isStaleResult searches its values to spot two ids that resolve
     * to one object, and getItemMap hands it out live.
     */
    private final Map mItemMap;
    private final RecentChannelItem mRecentChannelItem;
    private final CdaProducer mCdaProducer;
    private final GTIToMBobjectFetchController mGTIToMBobjectFetchController;
    private final GTICache mGTICache;
    private final MediaBrowseCache mMBCache;
    private final IMetricsReporter mMetricsReporter;

    /**
     * Lookup from RecentItemId to Recentable for ids whose source is neither MEDIABROWSE nor PV.
     * It has to be set through setCdaItemMap before requestItems receives such an id, because it
     * is read without a null check.
     */
    private Map mCdaItemMap;
    /**
     * Start time of the latest requestItems call in System.nanoTime units; each call overwrites
     * it, and MbCallback.onFinished measures from it.
     */
    private Long mStartMBTime;

    // Tracks refs per callback that may not be completed
    private final Map mPendingCallbacks = new ArrayMap<>();
    /**
     * Per callback, the ids still waiting for a first MB or GTI response. Unlike
     * mPendingCallbacks, an id leaves this set as soon as its first result arrives, even while a
     * next-up fetch is still running, so the timeout fails only ids that never got any answer.
     */
    private final Map mPendingCallbacksForTvItems = new ArrayMap<>();
    /**
     * MB ref to the PV RecentItemId it stands for, filled from GTI cache hits and from redirects.
     * MbCallback consumes an entry when that ref comes back, and two ids claiming the same ref are
     * settled by last-accessed time.
     */
    private final Map mRefToGTIRecentItemIdMap = new ArrayMap<>();

    private final Handler mHandler;

    private final RemoteSettings mRemoteSettings;

    /**
     * Ids of resolved items and next-up refs already consumed, used to tell a duplicate MB result
     * from an unknown one; it is recreated on every requestItems call.
     */
    private Set returnedRefs;
    /**
     * Built for each request with that request's callback. Each post carries the callback as its
     * token, and a finishing callback removes only its own queued posts.
     */
    private Runnable mTimeoutRunnable;

    /**
     * Reads the memory cache from mbSystem and the metrics reporter from the global Dependencies.
     * The CDA item map is not a constructor argument and has to be supplied later through
     * setCdaItemMap.
     */
    public CdaRecentItemDataSource(IDataSource mbDataSource, RecentChannelItem recentChannelItem,
            CdaProducer cdaProducer, GTIToMBobjectFetchController gtiToMbController, GTICache gtiCache, MBSystem mbSystem,
            RemoteSettings remoteSettings, Handler handler) {
        mMbDataSource = mbDataSource;
        mItemMap = new HashMap<>();
        mRecentChannelItem = recentChannelItem;
        mCdaProducer = cdaProducer;
        mGTIToMBobjectFetchController = gtiToMbController;
        mGTICache = gtiCache;
        mMBCache = mbSystem.getMemoryCache();
        mMetricsReporter = Dependencies.get().getMetrics();
        mRemoteSettings = remoteSettings;
        mHandler = handler;
    }

    /**
     * Builds the timeout task for one callback. It acts only while both pending maps still hold a
     * set for that callback, so a request that has already finished or been cancelled makes it a
     * no-op. Example: with pending {A, B} and TvItems {A}, because B's episode came back and its
     * next-up fetch is in flight, A is failed and pending becomes {B}. No onFinished is sent yet.
     */
    private Runnable createTimeOutRunnable(final IDataRequestCallback callback) {
        return new Runnable() {
            @Override
            public void run() {
                if (mPendingCallbacksForTvItems != null && mPendingCallbacksForTvItems.get(callback) != null
                        && mPendingCallbacks != null && mPendingCallbacks.get(callback) != null) {
                    Set pendingCallbacksForTvItems = (Set) mPendingCallbacksForTvItems.get(callback);
                    Set pendingCallbacks = (Set) mPendingCallbacks.get(callback);
                    // Copied into a list first, because the same ids are then removed from the set
                    // they came from.
                    List<RecentItemId> pendingIds = new ArrayList(pendingCallbacksForTvItems);
                    if (pendingIds.size() > 0) {
                        Log.i(TAG, " timeout ref size " + pendingIds.size());
                        pendingCallbacks.removeAll(pendingIds);
                        pendingCallbacksForTvItems.removeAll(pendingIds);
                        callback.onFailure(pendingIds);

                        // Finishes only when nothing is left, next-up fetches included;
                        // cancelRequestForCallback then makes every inner callback ignore late
                        // results for this callback.
                        if (pendingCallbacks.isEmpty()) {
                            callback.onFinished();
                            cancelRequestForCallback(callback);
                        }
                        // Counted once for each timeout that failed at least one id.
                        mMetricsReporter.recordCounterMetric(LauncherMetrics.Recents.RECENTS_TILE_LOAD_TIMEOUT);
                    }
                }
            }
        };
    }

    /**
     * Sorts the ids by source, reports the ones it can resolve locally at once, starts the MB and
     * GTI fetches for the rest and arms the timeout. An id counts as resolved here only when the
     * loop reaches the removal at its end; every continue leaves the id pending for an
     * asynchronous answer.
     */
    @Override
    public void requestItems(List itemIds, IDataRequestCallback callback) {
        mStartMBTime = System.nanoTime();

        // Reset for the new request; results still arriving for an earlier request see this new
        // set.
        returnedRefs = new HashSet();

        Set pendingCallbacksForTvItems;
        // A callback that is reused while still pending keeps its old set, and the new ids are
        // added to it.
        Set pendingCallbacks = (Set) mPendingCallbacks.get(callback);
        if (pendingCallbacks == null) {
            pendingCallbacks = Collections.newSetFromMap(new ArrayMap<RecentItemId, Boolean>());
            mPendingCallbacks.put(callback, pendingCallbacks);
        }
        pendingCallbacks.addAll(itemIds);
        // Snapshot taken after addAll, so it holds every id pending for this callback, old and
        // new, and it replaces any earlier TvItems set.
        pendingCallbacksForTvItems = new HashSet(pendingCallbacks);
        mPendingCallbacksForTvItems.put(callback, pendingCallbacksForTvItems);

        List<String> mbItemRefs = new ArrayList<>();
        Map successfulItemMap = new ArrayMap<>();
        List<RecentItemId> failedItemIds = new ArrayList<>();
        List gtiIds = new ArrayList();

        for (RecentItemId itemId : (List<RecentItemId>) itemIds) {
            // A null id ends the call at once: nothing collected so far is reported, no fetch
            // starts and no timeout is posted.
            if (itemId == null) {
                return;
            }

            if (RecentItemId.Source.MEDIABROWSE.equals(itemId.getSource())) {
                // A MEDIABROWSE id with a null id string is not fetched but stays pending, which
                // leaves it to the timeout.
                if (itemId.getId() != null) {
                    mbItemRefs.add(itemId.getId());
                }
                // Still pending until the MB request returns
                continue;
            } else if (RecentItemId.Source.PV.equals(itemId.getSource())) {
                if (itemId.getId() == null) {
                    continue;
                }
                // The GTI cache maps a PV id to the MB ref it resolved to before. On a miss, the
                // id goes to the GTI controller as a video ReferenceKey.
                String ref = mGTICache.get(itemId.getId());
                if (ref == null) {
                    ReferenceKey refKey = new ReferenceKey(ReferenceKey.Type.VIDEO, "aiv", itemId.getId());
                    gtiIds.add(refKey);
                    continue;
                } else if (mRefToGTIRecentItemIdMap.get(ref) != null
                        && isRecentItemIdStale(((RecentItemId) mRefToGTIRecentItemIdMap.get(ref)), itemId)) {
                    // Reached when another PV id already claims the same ref and was accessed
                    // later, so this id is the older duplicate. Its card is removed if it has a
                    // Recentable, and it is failed. No continue follows, so the removal below
                    // takes it out of the pending sets.
                    if (mRecentChannelItem.getRecentItemToRecentableMap().get(itemId) == null) {
                        Log.w(TAG, " no recentable item found for GTI recentItemId");
                    } else {
                        deleteCardFromCda(itemId);
                    }
                    failedItemIds.add(itemId);
                } else {
                    // Cache hit with no newer claimant. MbCallback receives only the ref, so this
                    // records which PV id the ref answers for.
                    mRefToGTIRecentItemIdMap.put(ref, itemId);
                    mbItemRefs.add(ref);
                    Log.i(TAG, "find mb ref for pv in cache " + itemId.getId() + " ref " + ref);
                    continue;
                }
            } else {
                // Any other source must have been supplied through setCdaItemMap.
                Recentable recentable = (Recentable) mCdaItemMap.get(itemId);
                if (recentable == null) {
                    UnhandledException.onException(TAG,
                            new IllegalStateException("Requested non-MB CDA item ID without supplying item"));
                    failedItemIds.add(itemId);
                    continue;
                }

                // Wrap the CDA item to update it in place
                Object itemToAddToMap;
                // LIVE and INPUT entries are cast to ItemCard for wrapping, so a Recentable of
                // another type there throws ClassCastException. Other sources are stored as they
                // are.
                switch (itemId.getSource()) {
                    case LIVE:
                        itemToAddToMap = new LiveItemCardWrapper.LiveItemCardObservable((ItemCard) recentable);
                        break;
                    case INPUT:
                        itemToAddToMap = new RitaInputCdaItem((ItemCard) recentable);
                        break;
                    default:
                        itemToAddToMap = recentable;
                        break;
                }

                mItemMap.put(itemId, itemToAddToMap);
                // The shown object is keyed back to its Recentable so that isStaleResult can later
                // read its last-accessed time.
                mRecentChannelItem.getItemToRecentableMap().put(itemToAddToMap, recentable);
                successfulItemMap.put(itemId, Collections.singletonList(itemToAddToMap));
            }

            // Remove returned item IDs
            pendingCallbacks.remove(itemId);
            pendingCallbacksForTvItems.remove(itemId);
        }

        // Local results are reported before any fetch starts. onFinished is sent here only when no
        // id went asynchronous.
        if (!successfulItemMap.isEmpty()) {
            callback.onSuccess(successfulItemMap);
        }
        if (!failedItemIds.isEmpty()) {
            callback.onFailure(failedItemIds);
        }
        if (pendingCallbacks.isEmpty()) {
            mPendingCallbacks.remove(callback);
            callback.onFinished();
        }
        // The GTI and MB fetches run independently, and both answer into the same pending sets
        // through their own callback objects.
        if (!gtiIds.isEmpty()) {
            GTIToMBobjectFetchController.MultiRefCallback gtiCallback = new GTIMBCallback(callback);
            Log.i(TAG, " start request with GTI ");
            mGTIToMBobjectFetchController.fetchMbItems(gtiIds, gtiCallback);
        }
        if (!mbItemRefs.isEmpty()) {
            IDataRequestCallback mbCallback = new MbCallback(callback);

            // The async trace section opened here is closed in MbCallback.onFinished with the same
            // name and cookie.
            Trace.beginAsyncSection("Launcher_RecentsRow_MBRequest", 0);
            mMbDataSource.requestItems(mbItemRefs, mbCallback);
        }
        // The timeout comes from remote settings in seconds; for a value of 8, the post fires at
        // uptimeMillis() + 8000. An earlier post stays queued under its own callback token even
        // though the field is replaced.
        if (!mbItemRefs.isEmpty() || !gtiIds.isEmpty()) {
            mTimeoutRunnable = createTimeOutRunnable(callback);
            mHandler.postAtTime(mTimeoutRunnable, callback, SystemClock.uptimeMillis()
                    + TimeUnit.SECONDS.toMillis(mRemoteSettings.getRECENTS_TILE_LOAD_TIMEOUT().getValue()));
        }
    }

    /**
     * Returns true when this object is already shown for another id whose Recentable was accessed
     * later, which makes the current id the older duplicate. Example: object X already maps to a
     * Recentable last accessed at time 9, and itemId's Recentable was accessed at time 4; 9
     * compared with 4 is positive, so the result is stale. An object not yet in mItemMap, or equal
     * times, gives false. The current id must have a Recentable, since its date is read without a
     * null check.
     */
    private boolean isStaleResult(CacheableObject cacheableObject, RecentItemId recentItemId) {
        if (mItemMap.containsValue(cacheableObject)) {
            Recentable recentable = (Recentable) mRecentChannelItem.getItemToRecentableMap().get(cacheableObject);
            if (recentable != null) {
                Date duplicateItemLastAccessed = recentable.getLastAccessed();
                Date mostRecentLastAccessed = ((Recentable) mRecentChannelItem.getRecentItemToRecentableMap()
                        .get(recentItemId)).getLastAccessed();
                // Last-accessed times are compared chronologically.
                if (duplicateItemLastAccessed.compareTo(mostRecentLastAccessed) > 0) {
                    CdaLog.d(TAG, "got older item for " + recentItemId.getId());
                    return true;
                }
            } else {
                Log.e(TAG, "no recentable found for " + recentItemId.getId());
            }
        }
        return false;
    }

    /**
     * Returns true when recentItemId, the earlier claimant, was accessed later than
     * originalRecentableId, so originalRecentableId is the one to drop. If either id lacks a
     * Recentable, the result is false, and the caller then lets originalRecentableId take the ref.
     */
    private boolean isRecentItemIdStale(RecentItemId recentItemId, RecentItemId originalRecentableId) {
        Recentable recentable = (Recentable) mRecentChannelItem.getRecentItemToRecentableMap().get(recentItemId);
        if (recentable == null) {
            Log.w(TAG, "no recentable found for previously requested RecentItemId " + originalRecentableId.getId());
            return false;
        }
        Recentable recentOriginalRecentableId = (Recentable) mRecentChannelItem.getRecentItemToRecentableMap()
                .get(originalRecentableId);
        if (recentOriginalRecentableId != null) {
            Date duplicateItemLastAccessed = recentable.getLastAccessed();
            Date mostRecentOriginalItemLastAccessed = recentOriginalRecentableId.getLastAccessed();
            if (duplicateItemLastAccessed.compareTo(mostRecentOriginalItemLastAccessed) > 0) {
                CdaLog.d(TAG, originalRecentableId.getId() + " has older item");
                return true;
            }
        } else {
            Log.w(TAG, "no recentable found for " + originalRecentableId.getId());
        }
        return false;
    }

    /**
     * Returns the next-up ref only for the three TV object types, and only when it differs from
     * the object's own ref; anything else gives null. A null NU ref also ends as null, because
     * equals(null) is false and that null is returned; callers treat it as empty through
     * TextUtils.isEmpty. The cast assumes objects of those types are VideoItem.
     */
    private static String getNextUp(CacheableObject cacheableObject) {
        String cacheType = cacheableObject.getType();
        boolean isTvObject = "com.amazon.mediabrowse.tvepisode@1".equals(cacheType)
                || "com.amazon.mediabrowse.tvseason@1".equals(cacheType)
                || "com.amazon.mediabrowse.tvseries@1".equals(cacheType);
        if (isTvObject) {
            String nextUpRef = cacheableObject.getRef();
            if (!nextUpRef.equals(((VideoItem) cacheableObject).getNURef())) {
                return ((VideoItem) cacheableObject).getNURef();
            }
        }
        return null;
    }

    @Override
    public void startUpdate(List itemIds, IDataRequestCallback callback) {
        // Not needed
    }

    @Override
    public void stopUpdate(List itemIds) {
        // Not needed
    }

    /**
     * Dropping the entry makes every inner callback ignore later results for this callback, since
     * each one checks mPendingCallbacks first. The TvItems set and any queued timeout post are
     * left in place.
     */
    @Override
    public void cancelRequestForCallback(IDataRequestCallback callback) {
        mPendingCallbacks.remove(callback);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map getItemMap() {
        return mItemMap;
    }

    /**
     * Replaces the lookup used by later requestItems calls for ids that are neither MEDIABROWSE
     * nor PV.
     */
    public void setCdaItemMap(Map CdaItemMap) {
        this.mCdaItemMap = CdaItemMap;
    }

    /**
     * Receives MB results for one client callback, both from first fetches and from the redirect
     * refs of GTIMBCallback, and translates the refs back to RecentItemIds.
     */
    class MbCallback implements IDataRequestCallback {
        private final IDataRequestCallback mCdaCallback;

        private MbCallback(IDataRequestCallback cdaCallback) {
            mCdaCallback = cdaCallback;
        }

        @Override
        public void onSuccess(Map results) {
            // A request that has finished, completed by timeout or been cancelled drops late
            // results here.
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Set pendingRecentItemIds = (Set) mPendingCallbacks.get(mCdaCallback);
            Set pendingCallbackForTvItems = (Set) mPendingCallbacksForTvItems.get(mCdaCallback);

            Map<RecentItemId,List<CacheableObject>> successfulItemMap = new ArrayMap<>(results.size());
            List<RecentItemId> failedItemIds = new ArrayList<>();
            Map nextUpRequests = new ArrayMap();

            for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                String ref = (String) entry.getKey();
                CdaLog.i(TAG, "on success for " + ref);
                // Only the first object of each result list is used.
                CacheableObject cacheableObject = (CacheableObject) ((List) entry.getValue()).get(0);
                RecentItemId itemId = null;
                // PV ids are found through the ref map, because their id is a GTI id and not the
                // ref. The entry is consumed, and the GTI cache learns the returned object's ref,
                // which can differ from the requested one.
                if (mRefToGTIRecentItemIdMap.get(ref) != null) {
                    Log.i(TAG, "find origianlGTI in map " + ref);
                    itemId = (RecentItemId) mRefToGTIRecentItemIdMap.get(ref);
                    mRefToGTIRecentItemIdMap.remove(ref);
                    mGTICache.put(itemId.getId(), cacheableObject.getRef());
                } else {
                    // MEDIABROWSE ids are matched in the TvItems set, first by the requested ref
                    // and then by the returned object's own ref.
                    itemId = getCdaItemId(pendingCallbackForTvItems, ref);
                    if (itemId == null) {
                        CdaLog.i(TAG, " using " + cacheableObject.getRef() + " to find the recent item");
                        itemId = getCdaItemId(pendingCallbackForTvItems, cacheableObject.getRef());
                    }
                }
                if (itemId != null) {
                    // Recorded so that a second result for the same item is logged as a duplicate
                    // instead of as an unknown.
                    returnedRefs.add(itemId.getId());
                    String nextUpRef = getNextUp(cacheableObject);
                    boolean hasNUP = !TextUtils.isEmpty(nextUpRef);
                    // The first result releases the timeout's hold even when a next-up fetch
                    // follows; the id stays in the main pending set until that fetch answers.
                    pendingCallbackForTvItems.remove(itemId);
                    if (hasNUP) {
                        nextUpRequests.put(nextUpRef, new Pair(itemId, cacheableObject));
                    } else {
                        pendingRecentItemIds.remove(itemId);
                        // Three outcomes. An older duplicate of an object already shown is failed
                        // and its card deleted. A VideoItem is shown. Any other type is failed and
                        // its card deleted through the producer, which requires its Recentable to
                        // be a LauncherCard.
                        if (isStaleResult(cacheableObject, itemId)) {
                            deleteCardFromCda(itemId);
                            failedItemIds.add(itemId);
                        } else if (cacheableObject instanceof VideoItem) {
                            mItemMap.put(itemId, cacheableObject);
                            mRecentChannelItem.getItemToRecentableMap()
                                    .put(cacheableObject, mRecentChannelItem.getRecentItemToRecentableMap()
                                            .get(itemId));
                            successfulItemMap.put(itemId, Collections.singletonList(cacheableObject));
                        } else {
                            LauncherCard launcherCard = (LauncherCard) mRecentChannelItem.getRecentItemToRecentableMap()
                                    .get(itemId);
                            String cardId = launcherCard.getCard().getCardId();
                            CdaLog.i(TAG, "deleting non-video item card with id " + cardId);
                            mCdaProducer.deleteCdaCards(Collections.singletonList(cardId));
                            failedItemIds.add(itemId);
                        }

                    }
                } else if (!returnedRefs.contains(ref) && !returnedRefs.contains(cacheableObject.getRef())) {
                    Log.w(TAG, "Can't find original CDA item ID relating to successful load of MB item");
                } else {
                    Log.i(TAG, "duplicate items returnd with ref " + ref + " " + cacheableObject
                            .getRef() + "it is expired " + cacheableObject.isExpired());
                }
            }

            // Failures are reported before successes; finishing is left to onFinished.
            if (!failedItemIds.isEmpty()) {
                mCdaCallback.onFailure(failedItemIds);
            }
            if (!successfulItemMap.isEmpty()) {
                mCdaCallback.onSuccess(successfulItemMap);
            }

            // Next-up refs go to a separate NextUpCallback holding ref to (id, original object)
            // pairs, so the original can still be shown if that fetch fails.
            if (!nextUpRequests.isEmpty()) {
                Log.i(TAG, "Next up request start");
                IDataRequestCallback nextUpDataCallback = new NextUpCallback(mCdaCallback, nextUpRequests);
                mMbDataSource.requestItems(new ArrayList(nextUpRequests.keySet()), nextUpDataCallback);
            }
        }

        /**
         * Matches failed refs against the main pending set, so only MEDIABROWSE or PV ids whose id
         * string equals the ref are found. onFailure is sent even when the list is empty.
         */
        @Override
        public void onFailure(List failedItemRefs) {
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Set pendingRecentItemIds = (Set) mPendingCallbacks.get(mCdaCallback);

            List<RecentItemId> failedItemIds = new ArrayList<>(failedItemRefs.size());
            for (String ref : (List<String>) failedItemRefs) {
                RecentItemId itemId = getCdaItemId(pendingRecentItemIds, ref);
                if (itemId != null) {
                    pendingRecentItemIds.remove(itemId);
                    ((Set) mPendingCallbacksForTvItems.get(mCdaCallback)).remove(itemId);
                    failedItemIds.add(itemId);
                } else {
                    Log.w(TAG, "Can't find original CDA item ID relating to a failed MB item");
                }
            }
            mCdaCallback.onFailure(failedItemIds);
        }

        @Override
        public void onFinished() {
            // Closes the trace section opened in requestItems on every call, even while the client
            // is not finished.
            Trace.endAsyncSection("Launcher_RecentsRow_MBRequest", 0);

            if (mPendingCallbacks.containsKey(mCdaCallback)) {
                Set pendingRecentItems = (Set) mPendingCallbacks.get(mCdaCallback);
                // Finishes only when both the direct and the next-up work are done. Removing the
                // handler messages by token cancels this request's timeout.
                if (pendingRecentItems.isEmpty()) {
                    mPendingCallbacks.remove(mCdaCallback);
                    mCdaCallback.onFinished();
                    mHandler.removeCallbacksAndMessages(mCdaCallback);
                    if (mStartMBTime != null) {
                        Long mbResponseData = System.nanoTime() - mStartMBTime;
                        // Whole milliseconds come from integer division before the double
                        // conversion: 2,700,000 ns gives 2.0 ms, and anything under 1,000,000 ns
                        // gives 0, so no metric is recorded. The metric itself records the raw
                        // nanoseconds.
                        Double dataComputeTime = Double
                                .valueOf((double) (mbResponseData / TimeUnit.MILLISECONDS.toNanos(1L)));
                        if (dataComputeTime > 0) {
                            Log.i(TAG, "It took " + dataComputeTime + " ms to request MB");
                            mMetricsReporter
                                    .recordDurationMetric(LauncherMetrics.Launcher.CdaRecentItemDataSourceRequestData, mbResponseData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives GTI results keyed by the requested PV id. Each value is either a Redirect to an MB
     * ref, which is fetched in a second round through MbCallback, or the object itself.
     */
    private final class GTIMBCallback implements GTIToMBobjectFetchController.MultiRefCallback {

        private final IDataRequestCallback mCdaCallback;

        private GTIMBCallback(IDataRequestCallback cdaCallback) {
            mCdaCallback = cdaCallback;
        }

        public void onSuccess(ReferenceRequestV3 request, Map results, String coralRequestId) {
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Set pendingRecentItemIds = (Set) mPendingCallbacks.get(mCdaCallback);
            Set pendingCallbackForTvItems = (Set) mPendingCallbacksForTvItems.get(mCdaCallback);

            Map<RecentItemId,List<CacheableObject>> successfulItemMap = new ArrayMap<>(results.size());
            List<RecentItemId> failedItemIds = new ArrayList<>();
            Map nextUpRequests = new ArrayMap();
            List redirectRefIds = new ArrayList();

            for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                String requestGTIId = (String) entry.getKey();
                CacheableObject cacheableObject = (CacheableObject) entry.getValue();

                Log.i(TAG, " received response with request GTI " + requestGTIId);
                // Matched in the main pending set by PV id.
                RecentItemId itemId = getCdaItemId(pendingRecentItemIds, requestGTIId);
                if (itemId != null) {
                    if (cacheableObject instanceof Redirect) {
                        String redirectRef = ((Redirect) cacheableObject).getRedirect();
                        // First claim on a redirect ref: remember which id it answers for, cache
                        // the PV id to ref mapping and queue the ref for MB. The id stays in both
                        // pending sets until MbCallback resolves it.
                        if (mRefToGTIRecentItemIdMap.get(redirectRef) == null) {
                            mRefToGTIRecentItemIdMap.put(redirectRef, itemId);
                            mGTICache.put(requestGTIId, redirectRef);
                            redirectRefIds.add(redirectRef);
                        } else {
                            Log.i(TAG, " Find dup redirect refs" + redirectRef);
                            RecentItemId duprefItem = (RecentItemId) mRefToGTIRecentItemIdMap.get(redirectRef);
                            // Another id already claims this ref. If that claimant is not newer,
                            // this id takes over and the claimant is failed if it is still
                            // pending. Example: claimant accessed at time 3 and this id at time 7;
                            // 3 against 7 is not positive, so this id wins. Otherwise this id is
                            // the older one and is dropped together with its card.
                            if (!isRecentItemIdStale(duprefItem, itemId)) {
                                mRefToGTIRecentItemIdMap.put(redirectRef, itemId);
                                mGTICache.put(requestGTIId, redirectRef);
                                redirectRefIds.add(redirectRef);
                                if (pendingRecentItemIds.remove(duprefItem)) {
                                    pendingCallbackForTvItems.remove(duprefItem);
                                    failedItemIds.add(duprefItem);
                                }
                            } else {
                                pendingRecentItemIds.remove(itemId);
                                pendingCallbackForTvItems.remove(itemId);
                                deleteCardFromCda(itemId);
                                failedItemIds.add(itemId);
                            }
                        }

                    } else {
                        // A direct object has its ref cached for the PV id, so a later request can
                        // skip the GTI step.
                        mGTICache.put(requestGTIId, cacheableObject.getRef());
                        String nextUpRef = getNextUp(cacheableObject);
                        boolean hasNUP = !TextUtils.isEmpty(nextUpRef);
                        if (hasNUP) {
                            pendingCallbackForTvItems.remove(itemId);
                            nextUpRequests.put(nextUpRef, new Pair(itemId, cacheableObject));
                        } else {
                            pendingRecentItemIds.remove(itemId);
                            pendingCallbackForTvItems.remove(itemId);
                            // Unlike MbCallback, any object type is accepted here. Only an older
                            // duplicate is rejected, and its card is deleted through the producer.
                            if (isStaleResult(cacheableObject, itemId)) {
                                failedItemIds.add(itemId);
                                String cardId = ((LauncherCard) mRecentChannelItem.getRecentItemToRecentableMap()
                                        .get(itemId)).getCard().getCardId();
                                CdaLog.i(TAG, "deleting card id " + cardId);
                                mCdaProducer.deleteCdaCards(Collections.singletonList(cardId));
                            } else {
                                mItemMap.put(itemId, cacheableObject);
                                mRecentChannelItem.getItemToRecentableMap()
                                        .put(cacheableObject, mRecentChannelItem.getRecentItemToRecentableMap()
                                                .get(itemId));
                                successfulItemMap.put(itemId, Collections.singletonList(cacheableObject));
                            }
                        }
                    }
                } else {
                    Log.wtf(TAG, "Can't find original CDA item ID relating to receive MB item from GTI");
                }
            }

            if (!failedItemIds.isEmpty()) {
                mCdaCallback.onFailure(failedItemIds);
            }
            if (!successfulItemMap.isEmpty()) {
                mCdaCallback.onSuccess(successfulItemMap);
            }

            // Redirect refs get a fresh MbCallback for the same client, so their results land in
            // the same pending sets and are found through mRefToGTIRecentItemIdMap.
            if (!redirectRefIds.isEmpty()) {
                Log.i(TAG, " Redirect refs to request " + redirectRefIds.size());
                MbCallback mbCallback = new MbCallback(mCdaCallback);
                mMbDataSource.requestItems(new ArrayList(redirectRefIds), mbCallback);
            }

            if (!nextUpRequests.isEmpty()) {
                NextUpCallback nextUpCallback = new NextUpCallback(mCdaCallback, nextUpRequests);
                mMbDataSource.requestItems(new ArrayList(nextUpRequests.keySet()), nextUpCallback);
            }
            // Finishes here because this callback has no onFinished of its own. When redirects or
            // next-up fetches are queued, their ids are still pending, so this check leaves
            // finishing to those callbacks.
            if (mPendingCallbacks.containsKey(mCdaCallback)) {
                Set pendingRecentItems = (Set) mPendingCallbacks.get(mCdaCallback);
                if (pendingRecentItems.isEmpty()) {
                    mPendingCallbacks.remove(mCdaCallback);
                    mCdaCallback.onFinished();
                    mHandler.removeCallbacksAndMessages(mCdaCallback);
                }
            }
        }

        /**
         * Fails every requested key that is still pending. This path sends onFinished once nothing
         * remains pending.
         */
        public void onFailure(MediaBrowseResultCode mediaBrowseResultCode,
                ReferenceRequestV3 request, String coralRequestId) {
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Set pendingRecentItemIds = (Set) mPendingCallbacks.get(mCdaCallback);

            List<RecentItemId> failedItemIds = new ArrayList<>(request.getReferenceKeys().size());
            // Each key is matched by its id against the pending ids, so a key whose id was already
            // settled is only logged. onFailure is sent even with an empty list.
            for (ReferenceKey key : request.getReferenceKeys()) {
                String ref = key.getId();
                RecentItemId itemId = getCdaItemId(pendingRecentItemIds, ref);
                if (itemId != null) {
                    pendingRecentItemIds.remove(itemId);
                    ((Set) mPendingCallbacksForTvItems.get(mCdaCallback)).remove(itemId);
                    failedItemIds.add(itemId);
                } else {
                    Log.wtf(TAG, "Can't find original CDA item ID relating to a failed PV item");
                }
            }
            mCdaCallback.onFailure(failedItemIds);
            if (pendingRecentItemIds.isEmpty()) {
                mPendingCallbacks.remove(mCdaCallback);
                mCdaCallback.onFinished();
                mHandler.removeCallbacksAndMessages(mCdaCallback);
            }
        }
    }

    /**
     * Handles the next-up fetch for one batch. mCdaItems maps each next-up ref to the pair of
     * RecentItemId and the object that named it, and each pair is removed once used.
     */
    private final class NextUpCallback implements IDataRequestCallback {

        private final IDataRequestCallback mCdaCallback;
        private final Map mCdaItems;

        private NextUpCallback(IDataRequestCallback cdaCallback, Map cdaItems) {
            mCdaCallback = cdaCallback;
            mCdaItems = cdaItems;
        }

        @Override
        public void onSuccess(Map results) {
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Log.i(TAG, "Next up onSuccess");
            Map<RecentItemId,List<CacheableObject>> successfulItemMap = new ArrayMap<>(results.size());
            List<RecentItemId> failedItemIds = new ArrayList<>();
            for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                String nextUpOriginalRef = (String) entry.getKey();
                CacheableObject cacheableObject = (CacheableObject) ((List) entry.getValue()).get(0);
                // A next-up ref already consumed is skipped, so two items pointing to the same
                // next-up show it only once; the skipped item's pair and pending entry are left
                // untouched.
                if (!returnedRefs.contains(nextUpOriginalRef)) {
                    returnedRefs.add(nextUpOriginalRef);
                } else {
                    Log.i(TAG, "nextUpOriginalRef in returned ref ");
                    continue;
                }

                if (mCdaItems.get(nextUpOriginalRef) == null) {
                    // Shouldn't happen!
                    Log.wtf(TAG, "null PAIR found for nextUpRef " + nextUpOriginalRef);
                } else {
                    Pair<RecentItemId, CacheableObject> cdaItemWithId = (Pair) mCdaItems.remove(nextUpOriginalRef);
                    RecentItemId itemId = (RecentItemId) cdaItemWithId.first;
                    CdaLog.d(TAG, "got successful NUP for " + itemId.getId());
                    ((Set) mPendingCallbacks.get(mCdaCallback)).remove(itemId);
                    // The next-up object replaces the original in the row, unless it is already
                    // shown for an id accessed later.
                    if (!isStaleResult(cacheableObject, itemId)) {
                        mItemMap.put(itemId, cacheableObject);
                        mRecentChannelItem.getItemToRecentableMap()
                                .put(cacheableObject, mRecentChannelItem.getRecentItemToRecentableMap().get(itemId));
                        successfulItemMap.put(itemId, Collections.singletonList(cacheableObject));
                    } else {
                        deleteCardFromCda(itemId);
                        failedItemIds.add(itemId);
                    }
                }


            }

            if (!failedItemIds.isEmpty()) {
                mCdaCallback.onFailure(failedItemIds);
            }

            // onSuccess is sent even with an empty map; finishing is left to onFinished.
            mCdaCallback.onSuccess(successfulItemMap);
        }

        /**
         * A failed next-up fetch falls back to the object that named it, so the item is still
         * shown, for example the episode itself instead of its successor. No stale check is made
         * on this path.
         */
        @Override
        public void onFailure(List failedItemRefs) {
            if (!mPendingCallbacks.containsKey(mCdaCallback)) {
                return;
            }
            Map<RecentItemId,List<CacheableObject>> successfulItemMap = new ArrayMap<>(failedItemRefs.size());
            for (String nextUpOriginalRef : (List<String>) failedItemRefs) {
                if (!mCdaItems.containsKey(nextUpOriginalRef)) {
                    // Shouldn't happen!
                    Log.wtf(TAG, "null PAIR found for nextUpRef " + nextUpOriginalRef);
                } else {
                    Pair<RecentItemId, CacheableObject> cdaItemWithId = (Pair) mCdaItems.remove(nextUpOriginalRef);
                    RecentItemId itemId = (RecentItemId) cdaItemWithId.first;
                    CacheableObject cacheableObject = (CacheableObject) cdaItemWithId.second;
                    ((Set) mPendingCallbacks.get(mCdaCallback)).remove(itemId);
                    mItemMap.put(itemId, cacheableObject);
                    mRecentChannelItem.getItemToRecentableMap()
                            .put(cacheableObject, (Recentable) mRecentChannelItem.getRecentItemToRecentableMap()
                                    .get(itemId));
                    successfulItemMap.put(itemId, Collections.singletonList(cacheableObject));
                }
            }

            mCdaCallback.onSuccess(successfulItemMap);
        }

        @Override
        public void onFinished() {
            // Same completion rule as MbCallback.onFinished, without the trace section or the
            // timing metric.
            if (mPendingCallbacks.containsKey(mCdaCallback)) {
                Set pendingRecentItems = (Set) mPendingCallbacks.get(mCdaCallback);
                if (pendingRecentItems.isEmpty()) {
                    Log.i(TAG, "Next up onFinished");
                    mPendingCallbacks.remove(mCdaCallback);
                    mCdaCallback.onFinished();
                    mHandler.removeCallbacksAndMessages(mCdaCallback);
                }
            }
        }
    }

    /**
     * Linear scan that returns the first MEDIABROWSE or PV id whose id string equals ref, or null;
     * ids of other sources never match.
     */
    private RecentItemId getCdaItemId(Set<RecentItemId> recentItemIds, String ref) {
        for (RecentItemId recentItemId : recentItemIds) {
            if ((RecentItemId.Source.MEDIABROWSE == recentItemId.getSource()
                    || RecentItemId.Source.PV == recentItemId.getSource()) && ref
                    .equals(recentItemId.getId())) {
                return recentItemId;
            }
        }
        return null;
    }

    /**
     * Removes the card behind an id, which requires its Recentable to be a LauncherCard. When the
     * remote flag is on and the card comes from the one producer id tested here, the removal is
     * sent as a broadcast intent built by CardUtil; otherwise the CdaProducer deletes it.
     */
    private void deleteCardFromCda(RecentItemId recentItemId) {
        LauncherCard launcherCard = (LauncherCard) mRecentChannelItem.getRecentItemToRecentableMap().get(recentItemId);
        String cardId = launcherCard.getCard().getCardId();
        String producerId = launcherCard.getCard().getProducerId();
        CdaLog.i(TAG, "deleting card id " + cardId);
        if (mRemoteSettings.getDELETE_PV_DUP_CARD_RECENTS().getValue() && producerId
                .equals("com.amazon.firebat")) {
            Context applicationContext = ApplicationContextHolder.getApplicationContext();
            applicationContext.sendBroadcast(CardUtil
                    .getRemoveFromRecentIntent(producerId, Collections.singletonList(cardId)));
        } else {
            mCdaProducer.deleteCdaCards(Collections.singletonList(cardId));
        }
    }

}
