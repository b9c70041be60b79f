/*
 * Serves media-browse lookups from a local cache and a bound remote service, and delivers each
 * result to the callbacks that asked for it. makeRequest splits the refs into two groups. Cache
 * hits go straight to the handler. Misses are registered in mActiveRequests and sent through
 * makeRequestToService. Service replies reach update() through the binder stub; update() stores
 * results in the cache and turns every waiting callback into a pooled job on a priority queue.
 * That queue is drained on the main looper in batches with a time limit. Until the service is
 * bound and a request context is set, contexts, cache clears, removals and requests are buffered
 * and later replayed by processPreInitOperations.
 */
package com.amazon.tv.launcher.mediabrowse.controller;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.launcher.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.launcher.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.launcher.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.launcher.mediabrowse.callbacks.CallbackPriorityComparator;
import com.amazon.tv.launcher.mediabrowse.model.CacheableObject;
import com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseResponseHandler;
import com.amazon.tv.launcher.mediabrowse.service.IMediaBrowseService;
import com.amazon.tv.launcher.mediabrowse.service.ServiceResult;
import com.amazon.tv.launcher.metrics.MetricsUtil;
import com.amazon.tv.util.BoundedPool;
import com.amazon.tv.util.IndentingPrintWriter;
import com.amazon.tv.util.Releasable;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang.Validate;

/**
 * Holds the cache-plus-service request flow shared by controllers; subclasses reach it through the
 * protected makeRequest, clearServiceCache and removeFromServiceCache.
 */
abstract class BaseControllerImpl implements BaseController {

    private static final String TAG = BaseControllerImpl.class.getSimpleName();
    /**
     * Extra attempts after the first, so setRequestContext is tried at most three times.
     */
    private static final int NUM_SEND_REQUEST_CONTEXT_RETRIES = 2;

    /** time to spend doing synchronous callbacks in a batch before sending remaining for
     *  async delivery. 4.5ms */
    private static final long MAX_BATCH_CALLBACK_TIME_NS = (long) (4.5 * TimeUnit.MILLISECONDS.toNanos(1));

    private final Context mContext;
    private final MediaBrowseCache mMediaBrowseCache;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; together with
     * mRequestContext it decides isInitialized().
     */
    private IMediaBrowseService mBoundService;
    private MediaBrowseRequestContext mRequestContext;
    /**
     * Latest context given while not initialized, guarded by mPreInitRequestContextLock; a later
     * call overwrites an earlier one.
     */
    private MediaBrowseRequestContext mPreInitRequestContext;
    /**
     * Accumulated with OR, so one reset request before initialization is not lost when later calls
     * pass false.
     */
    private boolean mPreInitReset;
    /**
     * Each element is one batch of refs from a single makeRequestToService call; each batch is
     * replayed as its own service request.
     */
    private final Queue<List<String>> mPreInitRequests = new LinkedList<>();
    private boolean mPreInitClearRequested = false;
    private final Queue<String> mPreInitRemoveRequests = new LinkedList<>();
    /**
     * Highest priority seen among buffered batches; starting at Long.MIN_VALUE lets any real
     * priority replace it.
     */
    private long mPreInitRequestPriority = Long.MIN_VALUE;
    /**
     * Sticky: becomes true if any buffered batch was high priority, and then applies to every
     * replayed batch.
     */
    private boolean mIsPreInitHighPriority = false;
    private Object mPreInitRequestContextLock = new Object();

    /**
     * Binder stub handed to the service with every request; replies arrive on a binder thread and
     * update() only touches locked state and queues jobs, so callbacks still run on the main
     * looper.
     */
    private final IMediaBrowseResponseHandler.Stub mResponseHandler =
            new IMediaBrowseResponseHandler.Stub() {
                @Override
                public void update(ServiceResult serviceResult) throws RemoteException {
                    BaseControllerImpl.this.update(serviceResult);
                }
            };
    /**
     * Maps each ref to the callbacks waiting for the service's answer, guarded by locking the map
     * itself. The entry is removed when the first result or failure for that ref arrives, so every
     * waiter is told once per entry.
     */
    private final Map<String, Set<BaseCallback<?>>> mActiveRequests = new HashMap<>();
    /**
     * Bound to the main looper so every queued callback job runs on the main thread.
     */
    private final ControllerHandler mHandler = new ControllerHandler(Looper.getMainLooper());

    protected BaseControllerImpl(MediaBrowseCache browseCache, Context context) {
        mContext = context;
        mMediaBrowseCache = browseCache;
    }

    /**
     * wasInitialized is read before assigning the binder so replay happens only on the change to
     * initialized; if no request context is set yet, replay waits for setRequestContext.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "Connected to " + name.getClassName());
        boolean wasInitialized = isInitialized();
        mBoundService = IMediaBrowseService.Stub.asInterface(service);

        //make sure that the service is initialized before trying to set the request context
        if(!wasInitialized && isInitialized()) {
            processPreInitOperations();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG, "Disconnected from " + name.getClassName());
        // With the binder gone isInitialized() is false, so later calls buffer again; entries
        // already in mActiveRequests are left in place.
        mBoundService = null;
    }

    private boolean isInitialized() {
        return mBoundService != null && mRequestContext != null;
    }

    /**
     * Replays buffered work in a fixed order. The context is sent first so the service has account
     * and server URL before any other call. Then the cache clear, then ref removals, and finally
     * the buffered requests.
     */
    private void processPreInitOperations() {
        // apply a request context that was set before initialization, if any
        synchronized (mPreInitRequestContextLock) {
            boolean reset = false;
            // Without a buffered context the current mRequestContext is resent with reset false,
            // so a reconnecting service always receives the context again.
            if(mPreInitRequestContext != null) {
                mRequestContext = mPreInitRequestContext;
                reset = mPreInitReset;
            }
            sendRequestContextToService(mRequestContext, reset);
            mPreInitRequestContext = null;
            mPreInitReset = false;
        }

        if(mPreInitClearRequested) {
            mPreInitClearRequested = false;
            clearServiceCache();
        }

        // Copied and cleared under the lock so the remote calls happen outside it and refs added
        // meanwhile are either copied or kept for the next replay.
        ArrayList<String> removeRequests;
        synchronized (mPreInitRemoveRequests) {
            removeRequests = new ArrayList<>(mPreInitRemoveRequests);
            mPreInitRemoveRequests.clear();
        }

        int size = removeRequests.size();
        for(int i = 0; i < size; i++) {
            removeFromServiceCache(removeRequests.get(i));
        }

        ArrayList<List<String>> preInitRequests;
        synchronized (mPreInitRequests) {
            preInitRequests = new ArrayList<>(mPreInitRequests);
            mPreInitRequests.clear();
        }

        size = preInitRequests.size();
        for(int i = 0; i < size; i++) {
            // Every batch is sent with the same maximum priority and flag, e.g. batches buffered
            // at priorities 3 and 7, one of them high priority, are both sent at 7 with high
            // priority true.
            makeRequestToService(preInitRequests.get(i), mPreInitRequestPriority,
                mIsPreInitHighPriority);
        }
        // Reset so the next uninitialized period starts collecting from scratch.
        mPreInitRequestPriority = Long.MIN_VALUE;
        mIsPreInitHighPriority = false;
    }

    /**
     * For debugging. Dumps active requests and their callbacks to the print writer.
     */
    public void dumpActiveRequests(IndentingPrintWriter pw) {
        synchronized (mActiveRequests) {
            pw.println(mActiveRequests.size() + " active requests:");
            pw.increaseIndent();
            for (Map.Entry<String, Set<BaseCallback<?>>> pair : mActiveRequests.entrySet()) {
                int numCallbacks = (pair.getValue() == null) ? 0 : pair.getValue().size();
                pw.println(pair.getKey() + " for " + numCallbacks + " callbacks");
            }
            pw.deceaseIndent();
        }
    }

    public void dumpCallbackWorkQueue(IndentingPrintWriter pw) {
        mHandler.dumpWorkQueue(pw);
    }

    /**
     * Returns 0 for every input here; it is protected and non-final, so subclasses can supply
     * their own mapping.
     */
    protected long getPriorityFromServiceRequestPriority(ServiceRequestPriority serviceRequestPriority) {
        return 0L;
    }

    /**
     * Requires a bound service and a non-null context. It stops at the first successful call; if
     * all three attempts throw, the failure is only logged and the caller is not told.
     */
    private void sendRequestContextToService(MediaBrowseRequestContext requestContext, boolean reset) {
        int i;
        for(i = 0; i < NUM_SEND_REQUEST_CONTEXT_RETRIES + 1; i++) {
            try {
                mBoundService.setRequestContext(requestContext.getAccount(),
                        requestContext.getMediaBrowseServerUrl(), reset);
                break;
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to initialize MediaBrowseService: " + e);
            }
        }
    }

    /**
     * isInit is read before storing the context so this call can detect that it is the one
     * completing initialization. When initialized, the context is sent at once. A reset fails all
     * active requests, and the first transition replays buffered work. Otherwise the context is
     * buffered for processPreInitOperations.
     */
    public void setRequestContext(MediaBrowseRequestContext requestContext, boolean reset) {
        boolean isInit = isInitialized();
        mRequestContext = requestContext;
        if (isInitialized()) {
            sendRequestContextToService(requestContext, reset);
            if (reset) {
                // fail all active callbacks on reset
                final ArrayList<String> activeRefs;
                synchronized (mActiveRequests) {
                    // Keys are copied under the lock so update() works on a stable list; its
                    // failure path removes these refs from mActiveRequests and queues onFailure
                    // with CODE_FAILED_CLIENT_RESET for each waiter.
                    activeRefs = new ArrayList<>(mActiveRequests.keySet());
                }
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET,
                        null, null, activeRefs));
            }
            if(!isInit) {
                processPreInitOperations();
            }
        } else {
            synchronized (mPreInitRequestContextLock) {
                mPreInitRequestContext = requestContext;
                // OR keeps an earlier reset request even when a later call passes false.
                mPreInitReset |= reset;
            }
        }
    }

    /**
     * Repeated calls before initialization collapse into one flag, so the service sees a single
     * clear on replay.
     */
    protected final void clearServiceCache() {
        if (isInitialized()) {
            try {
                mBoundService.clearDiskCache();
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to make Remote Request to MediaBrowseService: " + e);
            }
        } else {
            mPreInitClearRequested = true;
        }
    }

    /**
     * Before initialization refs are queued in call order and each is removed individually on
     * replay.
     */
    protected final void removeFromServiceCache(String ref) {
        if(isInitialized()) {
            try {
                mBoundService.removeFromCaches(ref);
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to make Remote Request to MediaBrowseService: " + e);
            }
        } else {
            synchronized (mPreInitRemoveRequests) {
                mPreInitRemoveRequests.add(ref);
            }
        }
    }

    /**
     * Sends one batch to the service, or buffers it while not initialized. A remote failure is
     * turned into a local CODE_FAILED update for the same refs, so waiting callbacks get onFailure
     * instead of waiting for a reply that never comes.
     */
    protected final void makeRequestToService(List<String> refs, long priority, boolean isHighPriority) {
        if (MediaBrowseLogger.sLogcatAllMb) {
            Log.v("MediaBrowse", "make request " + refs.size());
        }
        if (isInitialized()) {
            try {
                mBoundService.makeRequest(refs, priority, isHighPriority, mResponseHandler);
            } catch (TransactionTooLargeException e) {
                // A throwaway parcel holding only the ref list measures its size for the log, then
                // is recycled.
                Parcel pc = Parcel.obtain();
                pc.writeStringList(refs);
                Log.wtf(TAG, "TransactionTooLargeException communicating request to MediaBrowseService."
                        + "  Parcel was " + pc.dataSize() + " bytes");
                pc.recycle();
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED, null, null, refs));
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to make Remote Request to MediaBrowseService: " + e);
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED, null, null, refs));
            }
        } else {
            synchronized (mPreInitRequests) {
                mPreInitRequests.add(refs);
            }

            // Keeps the maximum, e.g. buffered priorities 2 then 5 then 1 leave 5.
            if (mPreInitRequestPriority < priority) {
                mPreInitRequestPriority = priority;
            }

            if (isHighPriority) {
                mIsPreInitHighPriority = true;
            }
        }
    }

    /**
     * Routes a service result by code. Non-error results are cached and their waiters get
     * onSuccess. Invalid-item results are cached and their waiters get onInvalidObject. Other
     * errors send onFailure to every waiter of the listed refs. It runs on binder threads for
     * replies and on the caller's thread for local failures.
     */
    private void update(ServiceResult serviceResult) {
        MediaBrowseResultCode resultCode = serviceResult.getResultCode();
        if (MediaBrowseLogger.sLogcatAllMb) {
            Log.v("MediaBrowse", "update " + resultCode.getCodeName() + " " +
                    (serviceResult.getResult() == null ? "NULL" : serviceResult.getResult().size()));
        }
        if (!resultCode.isError()) {
            List<CacheableObject> result = serviceResult.getResult();
            if (mMediaBrowseCache != null) {
                mMediaBrowseCache.put(result);
            }
            // Proactive-cache results only warm the cache; no callbacks are scheduled and
            // mActiveRequests keeps its entries.
            if (!resultCode.equals(MediaBrowseResultCode.CODE_PROACTIVE_CACHE)) {
                // The result list must be non-null and non-empty here, because
                // scheduleCallbacksForResults validates it.
                mHandler.scheduleCallbacksForSuccessfulResults(result, serviceResult.getRequestCoralId(), resultCode.isCacheHit());
            }
        }
        else if (resultCode.isInvalidItem()) {
            // With no items nothing is cached or delivered, and waiters for those refs stay
            // registered.
            if (serviceResult.getResult() == null) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Attempting to update an invalid item status, but no items were passed");
                }
            }
            else {
                List<CacheableObject> result = serviceResult.getResult();
                if (mMediaBrowseCache != null) {
                    mMediaBrowseCache.put(result);
                }
                boolean isCacheHit = resultCode.isCacheHit();
                mHandler.scheduleCallbacksForInvalidResults(result, isCacheHit);
            }
        } else {
            if (serviceResult.getRefs() == null) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Attempting to update a failed status, but no refs were passed");
                }
            } else {
                // Only timeout and connection errors trigger a connectivity check; every failure
                // code still reaches the callbacks below.
                if ((resultCode == MediaBrowseResultCode.CODE_TIMEOUT) || (resultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR)) {
                    if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "Sending connectivity lost intent");
                    }
                    NetMon.checkConnectivity(mContext, NetMon.NagBehavior.NORMAL);
                }
                mHandler.scheduleCallbacksForFailedResults(serviceResult.getRefs(), resultCode);
            }
        }
    }

    /**
     * Uses the callback's own pending refs to remove it from each waiter set, dropping sets that
     * become empty so later results for those refs find no waiters. It then purges its queued jobs
     * and finally calls onRemoved.
     */
    @Override
    public void removeCallback(BaseCallback<?> callback) {
        if (callback != null) {
            List<String> remainingRefs = callback.getAllPendingRefs();
            synchronized (mActiveRequests) {
                for (String ref : remainingRefs) {
                    Set<BaseCallback<?>> activeRequestCallbackSet = mActiveRequests.get(ref);

                    if(activeRequestCallbackSet != null) {
                        activeRequestCallbackSet.remove(callback);
                        if (activeRequestCallbackSet.isEmpty()) {
                            mActiveRequests.remove(ref);
                        }
                    }
                }
            }
            mHandler.removeCallback(callback);
            callback.onRemoved();
        }
    }

    /**
     * Null or empty refs return before onRequestStarting. Example: refs [a, b, c] with a cached
     * and fresh, b cached but expired, c missing: a is delivered as a cache hit, b goes to
     * onCachedItemExpired and is refetched, and the service receives [b, c].
     */
    protected void makeRequest(List<String> refs, long priority, BaseCallback<? extends CacheableObject> callback,
                               boolean isHighPriority, boolean runAsync) {
        if (refs == null || refs.isEmpty()) {
            return;
        }
        if (MediaBrowseLogger.sLogcatAllMb) {
            StringBuilder debug = new StringBuilder("requesting [ ");
            boolean first = true;
            for (String ref : refs) {
                if (first) {
                    first = false;
                } else {
                    debug.append(", ");
                }
                debug.append(ref.toString());
            }
            debug.append(" ]");
            Log.v("MediaBrowse", debug.toString());
        }

        if (callback != null) {
            callback.onRequestStarting(refs, priority, isHighPriority);
        }

        List<String> refsToRequest = new ArrayList<>();
        List<CacheableObject> cacheResults = new ArrayList<>();

        if (mMediaBrowseCache != null) {
            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemCacheRequestCount, refs.size());

            for (int i = 0; i < refs.size(); i++) {
                String ref = refs.get(i);
                // Non-user builds fail fast with AssertionError; user builds report
                // CODE_FAILED_INVALID_DATA to the callback and skip the ref.
                if (ref == null) {
                    // No null refs into the Cache
                    if (!Utils.isUserBuild()) {
                        throw new AssertionError("Trying to request null ref from MB Cache");
                    } else {
                        // if bugs make it to production, just tell the callback that we have a null, may lead to bugs higher up
                        // that crash in more interesting places, but at least the content page will continue to load
                        Log.w(TAG, "Trying to request null ref from MB Cache");
                        if (callback != null) {
                            callback.onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, ref);
                        }
                    }
                    continue;
                }
                //purposefully using get without a callback to prevent it from sending a failed response back just because it is not in the cache
                CacheableObject cachedObj = mMediaBrowseCache.get(ref, false);
                if (cachedObj != null) {
                    // With no callback, cached items, fresh or expired, are neither delivered nor
                    // refetched; only misses go to the service.
                    if (callback != null) {
                        if (cachedObj.isExpired()) {
                            // if this callback is interested in the expired item, pass it along for use then continue to
                            // fetch a new version from the server.
                            // however if we don't want to keep the expired value, remove it from the cache before
                            // we request a new value from the server
                            boolean keepInCache = callback.onCachedItemExpired(cachedObj);
                            if (!keepInCache) {
                                mMediaBrowseCache.remove(ref);
                            }

                            refsToRequest.add(ref);
                        }
                        else {
                            if (MediaBrowseLogger.sIsPerRefLoggingEnabled) {
                                MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.CACHE_HIT);
                            }

                            cacheResults.add(cachedObj);
                        }
                    }
                }
                else {
                    refsToRequest.add(ref);
                }
            }

            // Cache hits are scheduled before the service request, so they can reach the callback
            // before any server result.
            if (callback != null && !cacheResults.isEmpty()) {
                mHandler.scheduleCallbacksForCacheHits(cacheResults, callback, runAsync);
            }

            if (MediaBrowseLogger.sLogcatAllMb) {
                if (cacheResults.size() == refs.size()) {
                    //Full hit
                    Log.v("MediaBrowse", "First Level Full Cache Hit: " + cacheResults.size() + "/" + refs.size());
                } else {
                    //Partial hit
                    Log.v("MediaBrowse", "First Level Partial Cache Hit: " + cacheResults.size() + "/" + refs.size());
                }
            }

            MetricsUtil.getMetrics().recordCounterMetric(MetricsUtil.MB.ItemCacheHitCount, cacheResults.size());
        }
        else {
            // Without a cache every ref goes to the service.
            refsToRequest = refs;
        }

        if (!refsToRequest.isEmpty()) {
            if (callback != null) {
                // The callback is registered for every ref before the service call, because a
                // reply, or a local failure raised inside makeRequestToService, looks up waiters
                // at once.
                synchronized (mActiveRequests) {
                    Iterator<String> refIter = refsToRequest.iterator();
                    while (refIter.hasNext()) {
                        String ref = refIter.next();
                        if (ref == null) {
                            // No null refs into MB
                            if (!Utils.isUserBuild()) {
                                throw new AssertionError("Trying to request null ref from MB");
                            } else {
                                // if bugs make it to production, just tell the callback that we have a null, may lead to bugs higher up
                                // that crash in more interesting places, but at least the content page will continue to load
                                Log.w(TAG, "Trying to request null ref from MB");
                                refIter.remove();
                                callback.onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, ref);
                                continue;
                            }
                        }
                        Set<BaseCallback<?>> callbackSet = mActiveRequests.get(ref);
                        // A HashSet means the same callback added twice for one ref is notified
                        // once, while different callbacks share one entry; each makeRequest still
                        // sends its own service request.
                        if (callbackSet == null) {
                            callbackSet = new HashSet<>();
                            mActiveRequests.put(ref, callbackSet);
                        }
                        callbackSet.add(callback);
                    }
                }
            }
            // With a null callback refs are still fetched, which fills the cache without anyone
            // waiting.
            makeRequestToService(refsToRequest, priority, isHighPriority);
        }
    }

    public void scheduleOnRequestCompleteCallback(BaseCallback callback,
            WaitingForRefSet waitingForRefSet) {
        mHandler.scheduleOnRequestCompleteCallback(callback, waitingForRefSet);
    }

    /**
     * Pooled job that delivers one result to one callback through onSuccess, with the request
     * coral id and cache-hit flag.
     */
    private static class OnSuccessCallbackJob extends BaseCallbackJob {

        private static final BoundedPool<OnSuccessCallbackJob> sHolderPool = new BoundedPool<OnSuccessCallbackJob>(
                10, 200) {
            @Override
            protected OnSuccessCallbackJob create() {
                return new OnSuccessCallbackJob();
            }
        };

        /**
         * Clears mIsRecycled on reuse so doWork's log can tell whether a null callback came from a
         * job already recycled.
         */
        static OnSuccessCallbackJob acquire() {
            OnSuccessCallbackJob pooledItem = sHolderPool.acquire();
            pooledItem.mIsRecycled = false;
            return pooledItem;
        }

        private CacheableObject mResult;
        private String mRequestCoralId;
        private boolean mIsCacheHit;
        private boolean mIsRecycled;

        private OnSuccessCallbackJob() {
            super();
        }

        /**
         * A null callback is only logged with the job's fields; no callback is invoked.
         */
        @Override
        void doWork() {
            if (mCallback != null) {
                mCallback.onSuccess(mResult, mRequestCoralId, mIsCacheHit);
            } else {
                Log.wtf(TAG, String.format(
                        "Impossible NULL callback {ref:%s, coralId:%s, isCacheHit:%b, isRecycled:%b",
                        (mResult == null ? "[null]" : mResult.getRef()), mRequestCoralId,
                        mIsCacheHit,
                        mIsRecycled));
            }
        }

        /**
         * Drops the result, id and callback references before returning the job to the pool, so
         * pooled jobs hold no data.
         */
        @Override
        void recycle() {
            super.recycle();
            mResult = null;
            mRequestCoralId = null;
            sHolderPool.release(this);
            mIsRecycled = true;
        }

        @Override
        void dump(IndentingPrintWriter pw) {
            pw.println("OnSuccessCallbackJob:");
            pw.increaseIndent();
            // Reads mResult directly, so this is only meaningful for a job still in the queue with
            // its result set.
            pw.println("ref: " + mResult.getRef());
            pw.println("coral id: " + mRequestCoralId);
            pw.deceaseIndent();
        }
    }

    /**
     * Pooled job that passes an invalid-item result and its cache-hit flag to onInvalidObject.
     */
    private static class OnInvalidCallbackJob extends BaseCallbackJob {

        private static final BoundedPool<OnInvalidCallbackJob> sHolderPool = new BoundedPool<OnInvalidCallbackJob>(
                10, 10) {
            @Override
            protected OnInvalidCallbackJob create() {
                return new OnInvalidCallbackJob();
            }
        };

        static OnInvalidCallbackJob acquire() {
            return sHolderPool.acquire();
        }

        private CacheableObject mResult;
        private boolean mIsCacheHit;

        private OnInvalidCallbackJob() {
            super();
        }

        @Override
        void doWork() {
            // Unlike the success job there is no null check; mCallback is set by every scheduler
            // before queuing.
            mCallback.onInvalidObject(mResult, mIsCacheHit);
        }

        @Override
        void recycle() {
            super.recycle();
            mResult = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter pw) {
            pw.println("OnInvalidCallbackJob:");
            pw.increaseIndent();
            pw.println("ref: " + mResult.getRef());
            pw.println("cache hit: " + mIsCacheHit);
            pw.deceaseIndent();
        }
    }

    /**
     * Pooled job that reports one failed ref and its result code through onFailure.
     */
    private static class OnFailureCallbackJob extends BaseCallbackJob {

        private static final BoundedPool<OnFailureCallbackJob> sHolderPool = new BoundedPool<OnFailureCallbackJob>(
                10, 10) {
            @Override
            protected OnFailureCallbackJob create() {
                return new OnFailureCallbackJob();
            }
        };

        static OnFailureCallbackJob acquire() {
            return sHolderPool.acquire();
        }

        String mRef;
        MediaBrowseResultCode mResultCode;

        private OnFailureCallbackJob() {
            super();
        }

        @Override
        void doWork() {
            mCallback.onFailure(mResultCode, mRef);
        }

        @Override
        void recycle() {
            super.recycle();
            mRef = null;
            mResultCode = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter pw) {
            pw.println("OnFailureCallbackJob:");
            pw.increaseIndent();
            pw.println("ref: " + mRef);
            pw.println("result code: " + mResultCode);
            pw.deceaseIndent();
        }
    }

    /**
     * Pooled job that hands a WaitingForRefSet to the callback's handleOnRequestCompleteCallback.
     */
    private static class OnRequestCompleteCallbackJob extends BaseCallbackJob {

        private static final BoundedPool<OnRequestCompleteCallbackJob> sHolderPool = new BoundedPool<OnRequestCompleteCallbackJob>(
                10, 10) {
            @Override
            protected OnRequestCompleteCallbackJob create() {
                return new OnRequestCompleteCallbackJob();
            }
        };

        static OnRequestCompleteCallbackJob acquire() {
            return sHolderPool.acquire();
        }

        private WaitingForRefSet mSet;

        private OnRequestCompleteCallbackJob() {
            super();
        }

        @Override
        void doWork() {
            mCallback.handleOnRequestCompleteCallback(mSet);
        }

        @Override
        void recycle() {
            super.recycle();
            mSet = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter pw) {
            pw.println("OnRequestCompleteCallbackJob:");
            pw.increaseIndent();
            pw.println("callback: " + mCallback);
            pw.deceaseIndent();
        }
    }

    /**
     * Orders queued jobs by their callbacks' priority using CallbackPriorityComparator, breaking
     * ties with an insertion sequence so equal-priority jobs run first-in first-out. For example,
     * jobs stamped 5 and 6 for callbacks of equal priority run in that order.
     */
    private static abstract class BaseCallbackJob implements Releasable, Comparable<BaseCallbackJob> {

        private static final Comparator<BaseCallback> sComparator = new CallbackPriorityComparator();
        /**
         * One counter shared by all job types, atomic because jobs are stamped from binder threads
         * as well as the main thread.
         */
        private static final AtomicLong INSERTION_SEQUENCE_NUM = new AtomicLong(0);

        private long mSequenceNum;

        protected BaseCallback mCallback;

        void recycle() {
            mCallback = null;
        }

        /**
         * Intentionally empty; returning a job to its pool happens in each subclass's recycle().
         */
        @Override
        public void release() { }

        @Override
        public int compareTo(BaseCallbackJob another) {
            int result = sComparator.compare(mCallback, another.mCallback);
            if(result == 0) {
                if(mSequenceNum < another.getSequenceNum()) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
            return result;
        }

        private long getSequenceNum() {
            return mSequenceNum;
        }

        /**
         * Stamped each time a job is queued, so a reused pooled job gets a fresh position.
         */
        private void onAddedtoWorkQueue() {
            mSequenceNum = INSERTION_SEQUENCE_NUM.getAndIncrement();
        }

        abstract void doWork();

        abstract void dump(IndentingPrintWriter pw);
    }

    /**
     * Owns the priority work queue. Producers on any thread add jobs under the mWorkQueue lock and
     * post at most one DO_WORK message. handleMessage drains jobs on the main looper until the
     * 4.5ms budget runs out, then reposts if work remains.
     */
    private class ControllerHandler extends Handler {

        private static final int DO_WORK = 1;
        /**
         * True while a DO_WORK message is outstanding; cleared at the start of handleMessage so
         * jobs added during processing post a new message.
         */
        private final AtomicBoolean mWorkPending = new AtomicBoolean(false);
        private final PriorityQueue<BaseCallbackJob> mWorkQueue =
                new PriorityQueue<>();

        /**
         * Counts callbacks currently running, so a callback that triggers more synchronous
         * callbacks shares the outer batch's time budget instead of starting a new one.
         */
        private int mCallbackStackDepth;
        private long mCallbackStackStartTimeNs;

        public ControllerHandler(Looper looper) {
            super(looper);
        }

        public void dumpWorkQueue(IndentingPrintWriter pw) {
            synchronized (mWorkQueue) {
                pw.println("Callback work queue size: " + mWorkQueue.size());
                Iterator<BaseCallbackJob> it = mWorkQueue.iterator();
                pw.increaseIndent();
                while(it.hasNext()) {
                    BaseCallbackJob bh = it.next();
                    bh.dump(pw);
                }
                pw.deceaseIndent();
            }
        }

        /**
         * Starts timing a new batch of callbacks if no callback is currently on the stack.
         */
        private void beginCallbacks() {
            // Only the outermost entry restarts the clock; nested entries keep the earlier start
            // time.
            if (mCallbackStackDepth == 0) {
                mCallbackStackStartTimeNs = System.nanoTime();
            }
        }

        /**
         * Notify that a callback was started and is on the stack.
         */
        private void pushCallbackStack() {
            mCallbackStackDepth += 1;
        }

        /**
         * Notify that a callback was finished.  Used so that nested callbacks stay sync.
         */
        private void popCallbackStack() {
            mCallbackStackDepth -= 1;
        }

        /**
         * Check to see if the next callback should be sync.
         * @return true if the next callback should be notified of results synchronously.
         */
        private boolean shouldNotifyNextCallbackSynchronously() {
            // Example: with the batch started at t=0, a check at 3ms runs the next callback
            // synchronously, while a check at 5ms queues the rest.
            return System.nanoTime() - mCallbackStackStartTimeNs < MAX_BATCH_CALLBACK_TIME_NS;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DO_WORK:
                    // Cleared before draining so any job added from here on, even by a running
                    // callback, schedules another pass.
                    mWorkPending.set(false);
                    beginCallbacks();
                    while (shouldNotifyNextCallbackSynchronously()) {
                        BaseCallbackJob bh = popFromQueue();
                        if (bh == null) {
                            break;
                        }
                        pushCallbackStack();
                        // The finally block keeps the depth balanced if a callback throws;
                        // otherwise later batches would look nested and never restart their clock.
                        try {
                            bh.doWork();
                        } finally {
                            popCallbackStack();
                        }
                        // Returned to its pool only after doWork completes normally.
                        bh.recycle();
                    }
                    boolean isWorkQueueEmpty;
                    synchronized (mWorkQueue) {
                        isWorkQueueEmpty = mWorkQueue.isEmpty();
                    }
                    // Leftover work is reposted rather than run now, so other main-thread messages
                    // get a turn between batches.
                    if (!isWorkQueueEmpty) {
                        sendDoWorkMessage();
                    }
                    break;
            }
        }

        /**
         * Drops queued jobs whose callback is this exact instance, compared by reference.
         */
        public void removeCallback(BaseCallback callback) {
            synchronized (mWorkQueue) {
                removeCallbackFromQueueUnlocked(callback, mWorkQueue);
            }
        }

        private void removeCallbackFromQueueUnlocked(BaseCallback callback, PriorityQueue<BaseCallbackJob> queue) {
            if (!mWorkQueue.isEmpty()) {
                Iterator<BaseCallbackJob> it = queue.iterator();
                while(it.hasNext()) {
                    BaseCallbackJob bh = it.next();
                    if (bh.mCallback == callback) {
                        it.remove();
                    }
                }
            }
        }

        /**
         * Stamps the job with its insertion sequence number and adds it to the work queue.
         * @param bh the callback job to queue
         */
        private void addWorkToQueue(BaseCallbackJob bh) {
            // The stamp is taken before the lock, so under concurrent producers the sequence
            // follows stamping order.
            bh.onAddedtoWorkQueue();
            synchronized (mWorkQueue) {
                mWorkQueue.add(bh);
            }
        }

        private BaseCallbackJob popFromQueue() {
            BaseCallbackJob job;
            synchronized (mWorkQueue) {
                job = mWorkQueue.poll();
            }
            return job;
        }

        /**
         * Requires non-null, non-empty results and a callback; Validate throws otherwise. Unless
         * runAsync is set, as many items as the budget allows are delivered directly on the
         * calling thread. The rest become jobs with coral id "cache" and cache-hit true. Example:
         * 10 hits with the budget spent after 4 gives 4 synchronous callbacks and 6 queued jobs.
         */
        public void scheduleCallbacksForCacheHits(List<CacheableObject> results,
                                                  BaseCallback callback, boolean runAsync) {
            Validate.notNull(results, "results mat not be null");
            Validate.notEmpty(results, "results may not be empty");
            Validate.notNull(callback, "callback may not be null");

            int index = 0;

            int count = results.size();

            beginCallbacks();

            // if we aren't forced to run async, check if any of the items can be run synchronously
            if (!runAsync && count > 0) {
                while (shouldNotifyNextCallbackSynchronously() && index < count) {
                    CacheableObject result = results.get(index);

                    pushCallbackStack();
                    try {
                        // Items whose type equals this invalid-id type string go to
                        // onInvalidObject instead of onSuccess, in both the synchronous and queued
                        // paths.
                        if (result.getType().equals("com.amazon.mediabrowse.invalidid@1")) {
                            callback.onInvalidObject(result, true);
                        }
                        else {
                            callback.onSuccess(result, "cache", true);
                        }
                    } finally {
                        popCallbackStack();
                    }

                    index++;
                }
            }

            for (int i = index; i < count; i++) {
                BaseCallbackJob bh;
                CacheableObject result = results.get(i);
                if (result.getType().equals("com.amazon.mediabrowse.invalidid@1")) {
                    OnInvalidCallbackJob ch = OnInvalidCallbackJob.acquire();
                    ch.mResult = result;
                    ch.mIsCacheHit = true;
                    bh = ch;
                }
                else {
                    OnSuccessCallbackJob ch = OnSuccessCallbackJob.acquire();
                    ch.mResult = result;
                    ch.mRequestCoralId = "cache";
                    ch.mIsCacheHit = true;
                    bh = ch;
                }
                bh.mCallback = callback;
                addWorkToQueue(bh);
            }
            // Posted even if everything ran synchronously; the handler then just finds an empty
            // queue.
            sendDoWorkMessage();
        }

        public void scheduleCallbacksForSuccessfulResults(List<CacheableObject> results,
                                                          String requestCoralId, boolean isCacheHit) {
            scheduleCallbacksForResults(results, requestCoralId, isCacheHit, true);
        }

        public void scheduleCallbacksForInvalidResults(List<CacheableObject> results,
                                                       boolean isCacheHit) {
            scheduleCallbacksForResults(results, null, isCacheHit, false);
        }

        /**
         * For each result, all waiters for its ref are removed at once and each gets one job, so a
         * ref answered twice notifies only the first time. Results with no waiters were already
         * cached by update(). Jobs are queued while holding mActiveRequests, so the lock order is
         * mActiveRequests then mWorkQueue.
         */
        private void scheduleCallbacksForResults(List<CacheableObject> results,
                                                 String requestCoralId, boolean isCacheHit, boolean isSuccess) {

            Validate.notNull(results, "results mat not be null");
            Validate.notEmpty(results, "results may not be empty");

            int count = results.size();

            synchronized (mActiveRequests) {
                for (int i = 0; i < count; i++) {
                    CacheableObject result = results.get(i);
                    Set<BaseCallback<?>> waiters = mActiveRequests.remove(result.getRef());
                    if (waiters != null) {
                        for (BaseCallback<?> callback : waiters) {
                            BaseCallbackJob bh;
                            if (isSuccess) {
                                OnSuccessCallbackJob ch = OnSuccessCallbackJob.acquire();
                                ch.mResult = result;
                                ch.mRequestCoralId = requestCoralId;
                                ch.mIsCacheHit = isCacheHit;
                                bh = ch;
                            }
                            else {
                                OnInvalidCallbackJob ch = OnInvalidCallbackJob.acquire();
                                ch.mResult = result;
                                ch.mIsCacheHit = isCacheHit;
                                bh = ch;
                            }
                            bh.mCallback = callback;
                            addWorkToQueue(bh);
                        }
                    }
                }
            }
            sendDoWorkMessage();
        }

        /**
         * Same pattern as for results: each waiter of each listed ref gets one onFailure job, and
         * refs with no waiters are ignored.
         */
        public void scheduleCallbacksForFailedResults(List<String> refs, MediaBrowseResultCode resultCode) {
            int count = refs.size();
            synchronized (mActiveRequests) {
                for (int i = 0; i < count; i++) {
                    String ref = refs.get(i);
                    Set<BaseCallback<?>> waiters = mActiveRequests.remove(ref);
                    if (waiters != null) {
                        for (BaseCallback<?> callback : waiters) {
                            OnFailureCallbackJob ch = OnFailureCallbackJob.acquire();
                            ch.mCallback = callback;
                            ch.mRef = ref;
                            ch.mResultCode = resultCode;
                            addWorkToQueue(ch);
                        }
                    }
                }
            }
            sendDoWorkMessage();
        }

        /**
         * Queued like any other job, so it runs in priority order relative to pending results.
         */
        public void scheduleOnRequestCompleteCallback(BaseCallback callback,
                                                      WaitingForRefSet waitingForRefSet) {
            OnRequestCompleteCallbackJob ch = OnRequestCompleteCallbackJob.acquire();
            ch.mCallback = callback;
            ch.mSet = waitingForRefSet;
            addWorkToQueue(ch);
            sendDoWorkMessage();
        }

        /**
         * Posts a message to process the work queue unless one is already pending.
         */
        private void sendDoWorkMessage() {
            // getAndSet flips the flag atomically, so only the caller that changes it from false
            // to true posts the message.
            if (!mWorkPending.getAndSet(true)) {
                Message m = obtainMessage(DO_WORK);
                m.sendToTarget();
            }
        }
    }
}
