/*
 * Routes media-browse requests from client callbacks through a local cache and a bound remote
 * service, and delivers the answers back on the main looper. makeRequest serves fresh cache hits
 * directly, registers the callback in mActiveRequests for each missing or expired ref, and sends
 * those refs through makeRequestToService. The service answers through mResponseHandler into
 * update, which caches the objects and turns them into pooled callback jobs. ControllerHandler
 * holds the jobs in a priority queue and drains them in DO_WORK messages under a time budget of
 * about 4.5 ms per pass, posting again while work remains. Until both a service binding and a
 * request context exist, context changes, cache clears, removals and requests are queued, then
 * replayed by processPreInitOperations.
 */
package com.amazon.tv.mediabrowse.controller;

import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.util.Log;

import com.amazon.bueller.netmonapi.NetMon;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.callbacks.CallbackPriorityComparator;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Invalid;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.service.IMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.service.IMediaBrowseService;
import com.amazon.tv.mediabrowse.service.ServiceResult;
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

abstract class BaseControllerImpl implements BaseController {
    /**
     * Retries after the first attempt, so setRequestContext is tried up to three times in total.
     */
    private static final int NUM_SEND_REQUEST_CONTEXT_RETRIES = 2;
    private static final String TAG = BaseControllerImpl.class.getSimpleName();
    /**
     * 4.5 ms is 4,500,000 ns. This is the budget for notifying callbacks synchronously in one pass
     * before the remaining jobs are deferred to a later message.
     */
    private static final long MAX_BATCH_CALLBACK_TIME_NS = (long) (4.5 * TimeUnit.MILLISECONDS.toNanos(1));
    /**
     * Ref lists requested before init. Each entry is replayed as one service request, in arrival
     * order.
     */
    private final Queue<List<String>> mPreInitRequests = new LinkedList<List<String>>();
    /**
     * Refs to evict from the service caches before init. These are replayed before the queued
     * requests so that removals come before any refill.
     */
    private final Queue<String> mPreInitRemoveRequests = new LinkedList<String>();
    /**
     * Guards mPreInitRequestContext and mPreInitReset against concurrent setRequestContext and
     * replay.
     */
    private final Object mPreInitRequestContextLock = new Object();
    /**
     * ORed across calls, so a reset asked for by any pre-init setRequestContext survives a later
     * call with reset false.
     */
    private boolean mPreInitReset;
    private MediaBrowseRequestContext mPreInitRequestContext;
    private boolean mPreInitClearRequested = false;
    /**
     * Highest priority among all pre-init requests. Replay uses this single value for every queued
     * list, so requests queued at 3 and 7 are both replayed at 7. MIN_VALUE lets any first
     * priority win the comparison.
     */
    private long mPreInitRequestPriority = Long.MIN_VALUE;
    /**
     * Set if any pre-init request was synchronous. Every replayed list is then sent as
     * synchronous.
     */
    private boolean mIsPreInitHighPriority = false;

    /**
     * Binder stub handed to the service with each request. Results arrive through it into update
     * on a binder thread, not the main thread.
     */
    private final IMediaBrowseResponseHandler.Stub mResponseHandler = new IMediaBrowseResponseHandler.Stub() {
        @Override
        public void update(ServiceResult response) throws RemoteException {
            BaseControllerImpl.this.update(response);
        }
    };

    /**
     * Maps each in-flight ref to the callbacks waiting for it. makeRequest adds entries, and a
     * result or failure for a ref removes its whole set. removeCallback removes one callback at a
     * time. All access synchronizes on the map itself.
     */
    private final Map<String, Set<BaseCallback<?>>> mActiveRequests = new HashMap<String, Set<BaseCallback<?>>>();
    /**
     * Bound to the main looper, so every queued callback job runs on the main thread.
     */
    private final ControllerHandler mHandler = new ControllerHandler(Looper.getMainLooper());
    protected final MBContext mMBContext;
    protected final MediaBrowseCache mMediaBrowseCache;
    /**
     * Null until connected and again after a disconnect. isInitialized tests it before any service
     * call.
     */
    private IMediaBrowseService mBoundService;

    /**
     * The cache may be null. Every use below checks for that, and makeRequest then sends all refs
     * straight to the service.
     */
    protected BaseControllerImpl(MediaBrowseCache mediaBrowseCache, MBContext context) {
        mMBContext = context;
        mMediaBrowseCache = mediaBrowseCache;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(TAG, "Connected to " + name.getClassName());

        // Captured before the assignment, so the replay runs only when this connection is what
        // makes the controller ready. A reconnect after a disconnect counts as such a transition
        // as well.
        final boolean wasAlreadyInitialized = isInitialized();

        mBoundService = IMediaBrowseService.Stub.asInterface(service);

        // Readiness also needs a request context. If none is set yet, the replay waits for
        // setRequestContext instead.
        if (!wasAlreadyInitialized && isInitialized()) {
            processPreInitOperations();
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        Log.e(TAG, "Disconnected from " + name.getClassName());
        // From here on, service-bound calls queue their work as pre-init operations again until
        // the next connection.
        mBoundService = null;
    }

    /**
     * Ready means both a bound service and a request context in MBSystem. Each service-bound
     * method checks this and otherwise queues its work.
     */
    private boolean isInitialized() {
        return mBoundService != null && MBSystem.getInstance().getRequestContext() != null;
    }

    /**
     * Replays queued work in a fixed order: the context first so the service has it before
     * anything else, then the cache clear, then removals, then requests. Each queue is copied and
     * cleared under its own lock, then sent outside that lock, so no lock is held across the
     * binder calls.
     */
    private void processPreInitOperations() {
        synchronized (mPreInitRequestContextLock) {
            boolean isReset = false;

            // A pending context replaces the one in MBSystem and carries the accumulated reset
            // flag. With none pending, the current context is resent without a reset.
            if (mPreInitRequestContext != null) {
                MBSystem.getInstance().setRequestContext(mPreInitRequestContext);
                isReset = mPreInitReset;
            }

            sendRequestContextToService(MBSystem.getInstance().getRequestContext(), isReset);
            mPreInitRequestContext = null;
            mPreInitReset = false;
        }

        // Runs once, however many clears were asked for before init.
        if (mPreInitClearRequested) {
            mPreInitClearRequested = false;
            clearServiceCache();
        }

        final ArrayList<String> clonedPreInitRemoveRequests;
        synchronized (mPreInitRemoveRequests) {
            clonedPreInitRemoveRequests = new ArrayList<String>(mPreInitRemoveRequests);
            mPreInitRemoveRequests.clear();
        }

        final int removeSize = clonedPreInitRemoveRequests.size();
        for (int i = 0; i < removeSize; i++) {
            removeFromServiceCache(clonedPreInitRemoveRequests.get(i));
        }

        final ArrayList<List<String>> clonedPreInitRequests;

        synchronized (mPreInitRequests) {
            clonedPreInitRequests = new ArrayList<List<String>>(mPreInitRequests);
            mPreInitRequests.clear();
        }

        final int requestSize = clonedPreInitRequests.size();
        for (int i = 0; i < requestSize; i++) {
            // Every queued list shares the merged priority and sync flag rather than its own
            // values.
            makeRequestToService(clonedPreInitRequests.get(i), mPreInitRequestPriority, mIsPreInitHighPriority);
        }
        // Reset so that a later pre-init period starts merging from scratch.
        mPreInitRequestPriority = Long.MIN_VALUE;
        mIsPreInitHighPriority = false;
    }

    /**
     * Writes each in-flight ref with the number of callbacks waiting on it. The map lock is held
     * so the listing is a consistent snapshot.
     */
    public void dumpActiveRequests(IndentingPrintWriter writer) {
        synchronized (mActiveRequests) {
            writer.println(mActiveRequests.size() + " active requests:");
            writer.increaseIndent();
            for (final Map.Entry<String, Set<BaseCallback<?>>> activeRequest : mActiveRequests.entrySet()) {
                final int numCallbacks = (activeRequest.getValue() == null) ?
                    0 : activeRequest.getValue().size();

                writer.println(activeRequest.getKey() + " for " + numCallbacks + " callbacks");
            }
            writer.deceaseIndent();
        }
    }

    public void dumpCallbackWorkQueue(IndentingPrintWriter writer) {
        mHandler.dumpWorkQueue(writer);
    }

    /**
     * Returns 0 for every priority here; subclasses may override it.
     */
    protected long getPriorityFromServiceRequestPriority(ServiceRequestPriority priority) {
        return 0;
    }

    /**
     * Stops at the first call that does not throw. If all three attempts throw, the failures are
     * only logged and the method returns normally.
     */
    private void sendRequestContextToService(MediaBrowseRequestContext context, boolean isReset) {
        for (int i = 0; i < NUM_SEND_REQUEST_CONTEXT_RETRIES + 1; ++i) {
            try {
                mBoundService.setRequestContext(context, isReset);
                break;
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to initialize MediaBrowseService: " + e);
            }
        }
    }

    public void setRequestContext(MediaBrowseRequestContext requestContext, boolean reset) {
        // Readiness before the new context is stored. It is compared with readiness afterwards to
        // spot the first moment both binding and context exist.
        final boolean isInitialized = isInitialized();
        MBSystem.getInstance().setRequestContext(requestContext);

        // True after storing the context whenever the service is bound.
        if (isInitialized()) {
            sendRequestContextToService(requestContext, reset);

            // A reset fails every in-flight ref. The keys are copied under the lock, then passed
            // to update as a CODE_FAILED_CLIENT_RESET result with no objects and that ref list.
            if (reset) {
                final ArrayList<String> activeRefs;
                synchronized (mActiveRequests) {
                    activeRefs = new ArrayList<String>(mActiveRequests.keySet());
                }
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED_CLIENT_RESET,
                                         null, null, activeRefs));
            }

            // Became ready only now, because the service was already bound and this is the first
            // context. The queued work is replayed.
            if (!isInitialized) {
                processPreInitOperations();
            }
        } else {
            // Not ready: the latest context is kept for replay, and the reset flag accumulates
            // across calls.
            synchronized (mPreInitRequestContextLock) {
                mPreInitRequestContext = requestContext;
                mPreInitReset |= reset;
            }
        }
    }

    /**
     * Before init only a flag is set, so several pre-init clears collapse into one replayed clear.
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
     * Pre-init removals are queued as given. Duplicates are kept, and each one is replayed.
     */
    protected final void removeFromServiceCache(final String ref) {
        if (isInitialized()) {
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
     * Sends refs to the service with mResponseHandler as the reply channel. A binder exception is
     * turned into a local CODE_FAILED result for all the refs, so registered callbacks receive
     * onFailure instead of staying registered.
     */
    protected final void makeRequestToService(final List<String> refs, final long priority,
                                              final boolean isSyncRequest) {
        if (isInitialized()) {
            try {
                mBoundService.makeRequest(refs, priority, isSyncRequest, mResponseHandler);
            } catch (TransactionTooLargeException e) {
                // Serialises the list into a scratch Parcel only to log its byte size, then
                // recycles the Parcel.
                Parcel p = Parcel.obtain();
                p.writeStringList(refs);
                Log.wtf(TAG, "TransactionTooLargeException communicating request to MediaBrowseService.  Parcel was " + p.dataSize() + " bytes");
                p.recycle();
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED, null, null, refs));
            } catch (RemoteException e) {
                Log.e(TAG, "Failed to make Remote Request to MediaBrowseService: " + e);
                update(new ServiceResult(MediaBrowseResultCode.CODE_FAILED, null, null, refs));
            }
        } else {
            // Not ready: the list is kept, and its priority and sync flag are merged into the
            // shared pre-init values.
            synchronized (mPreInitRequests) {
                mPreInitRequests.add(refs);
            }
            if (mPreInitRequestPriority < priority) {
                mPreInitRequestPriority = priority;
            }
            if (isSyncRequest) {
                mIsPreInitHighPriority = true;
            }
        }
    }

    /**
     * Dispatches one service result. Redirect codes with objects, non-error codes and error codes
     * with objects all cache the objects and notify their callbacks. An error code with only refs
     * fails those refs' callbacks instead. Callbacks always run later on the main looper through
     * mHandler.
     */
    private void update(final ServiceResult response) {
        final String requestCoralId = response.getRequestCoralId();
        final MediaBrowseResultCode resultCode = response.getResultCode();
        final List<CacheableObject> results = response.getResult();
        final List<String> resultRefs = response.getRefs();
        final boolean isCacheHit = resultCode.isCacheHit();

        // A redirect with no objects is only logged, and the callbacks for its refs stay
        // registered.
        if (resultCode.isRedirect()) {
            if (results == null) {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Attempting to update a redirect item status, but no items were passed");
                }
            } else {
                if (mMediaBrowseCache != null) {
                    mMediaBrowseCache.put(results);
                }
                mHandler.scheduleCallbacksForResults(results, requestCoralId, isCacheHit);
            }
        } else if (!resultCode.isError()) {
            if (mMediaBrowseCache != null) {
                mMediaBrowseCache.put(results);
            }

            // Proactive-cache results are only stored. No callback is notified, and
            // mActiveRequests is left untouched.
            if (!resultCode.equals(MediaBrowseResultCode.CODE_PROACTIVE_CACHE)) {
                mHandler.scheduleCallbacksForResults(results, requestCoralId, isCacheHit);
            }
        } else {
            // Objects that come with an error code are still cached and delivered by type, for
            // example Invalid objects to onInvalidObject.
            if (results != null) {
                if (mMediaBrowseCache != null) {
                    mMediaBrowseCache.put(results);
                }
                mHandler.scheduleCallbacksForResults(results, requestCoralId, isCacheHit);
            } else if (resultRefs != null) {
                // Timeouts and connection errors also trigger a NetMon connectivity check before
                // the refs are failed.
                if ((resultCode == MediaBrowseResultCode.CODE_TIMEOUT)
                    || (resultCode == MediaBrowseResultCode.CODE_CONNECTION_ERROR)) {
                    if (Utils.isSafeLoggable(TAG, Log.VERBOSE)) {
                        Log.v(TAG, "Sending connectivity lost intent");
                    }
                    NetMon.checkConnectivity(mMBContext.getApplicationContext(), NetMon.NagBehavior.NORMAL);
                }
                mHandler.scheduleCallbacksForFailedRefs(resultRefs, resultCode);
            }
        }
    }

    /**
     * Drops the callback from each of its pending refs in mActiveRequests, deletes refs left with
     * no callbacks, purges its queued jobs, and then calls onRemoved. Null is ignored. A job
     * already popped for execution is not affected.
     */
    public void removeCallback(BaseCallback<?> callback) {
        if (callback != null) {
            // Callback could already be far along in MediaBrowseService processing.  Let's clear its remaining
            // pending refs and remove it from the ControllerHandler queue.
            final List<String> remainingRefsForCallback = callback.getAllPendingRefs();
            synchronized (mActiveRequests) {
                for (final String ref : remainingRefsForCallback) {
                    final Set<BaseCallback<?>> activeRequestCallbackSet = mActiveRequests.get(ref);
                    if (activeRequestCallbackSet != null) {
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
     * Reads the given refs from the cache only; misses are left out of the result.
     */
    public List<CacheableObject> requestCachedObjects(List<String> refs) {
        final List<CacheableObject> cached = new ArrayList<CacheableObject>();
        if (mMediaBrowseCache != null && refs != null) {
            for (String ref : refs) {
                // Null refs are skipped without touching the cache. Expired items are returned as
                // they are, since no isExpired check is made here, unlike makeRequest.
                final CacheableObject item = ref == null ? null : mMediaBrowseCache.<CacheableObject>get(ref, false);
                if (item != null) {
                    cached.add(item);
                }
            }
        }
        return cached;
    }

    /**
     * Suppose refs are [a, b, c] with a cached and fresh, b cached but expired and kept by the
     * callback, and c missing. Then a is delivered through scheduleCallbacksForCacheHits, b
     * receives onReceiveStaleSuccessResult immediately, the callback is registered for b and c,
     * and makeRequestToService receives [b, c].
     */
    protected void makeRequest(final List<String> refs,
                               long priority,
                               final BaseCallback<? extends CacheableObject> callback,
                               boolean isSyncRequest,
                               boolean permitFullyAsyncSuccess) {
        // Null or empty input returns before onRequestStarting, so the callback never sees a start
        // for it.
        if (refs == null || refs.isEmpty()) {
            return;
        }

        if (callback != null) {
            callback.onRequestStarting(refs, priority, isSyncRequest);
        }

        List<String> refsToRequest = new ArrayList<String>();
        List<CacheableObject> cacheHits = new ArrayList<CacheableObject>();

        if (mMediaBrowseCache != null) {

            // Counts every ref that is looked up, including null ones.
            MBSystem.getInstance().getMetrics().recordCounterMetric(MBMetrics.ItemCacheRequestCount, refs.size());

            for (int i = 0; i < refs.size(); ++i) {
                final String ref = refs.get(i);

                // Builds that are not user builds fail fast. User builds report the null ref to
                // the callback as invalid data and skip it.
                if (ref == null) {
                    if (!Utils.isUserBuild()) {
                        throw new AssertionError("Trying to request null ref from MB Cache");
                    }
                    Log.w(TAG, "Trying to request null ref from MB Cache");
                    if (callback != null) {
                        callback.onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, ref);
                    }
                    continue;
                }

                CacheableObject item = mMediaBrowseCache.get(ref, false);
                if (item == null) {
                    refsToRequest.add(ref);
                } else if (callback != null) {
                    if (!item.isExpired()) {
                        if (mMBContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.CACHE_HIT);
                        }
                        cacheHits.add(item);
                    } else {
                        // The callback decides whether the expired item stays cached. Either way,
                        // the ref is fetched again.
                        boolean keepInCache = callback.onCachedItemExpired(item);
                        if (!keepInCache) {
                            mMediaBrowseCache.remove(ref);
                        } else {
                            // A callback that keeps the expired item receives it as stale now and
                            // the fresh one once the request returns.
                            callback.onReceiveStaleSuccessResult(item);
                        }
                        refsToRequest.add(ref);
                    }
                }
            }

            // Hits are handled before the missing refs are sent, and may be delivered
            // synchronously inside this call.
            if (callback != null && !cacheHits.isEmpty()) {
                mHandler.scheduleCallbacksForCacheHits(cacheHits, callback, permitFullyAsyncSuccess);
            }

            // Counts only fresh hits that had a callback.
            MBSystem.getInstance().getMetrics().recordCounterMetric(MBMetrics.ItemCacheHitCount, cacheHits.size());
        } else {
            // Without a cache, every ref is requested as given, nulls included. The loop below
            // filters nulls only when there is a callback.
            refsToRequest = refs;
        }

        if (!refsToRequest.isEmpty()) {
            if (callback != null) {
                // Registering before sending means a fast reply arriving on a binder thread
                // already finds the callback in the map.
                synchronized (mActiveRequests) {
                    final Iterator<String> iterator = refsToRequest.iterator();
                    while (iterator.hasNext()) {
                        final String ref = iterator.next();

                        if (ref == null) {
                            if (!Utils.isUserBuild()) {
                                throw new AssertionError("Trying to request null ref from MB");
                            }
                            Log.w(TAG, "Trying to request null ref from MB");
                            // Removed from the list, so the service never receives a null ref when
                            // a callback is present.
                            iterator.remove();
                            callback.onFailure(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA, ref);
                            continue;
                        }

                        Set<BaseCallback<?>> callbacks = mActiveRequests.get(ref);
                        if (callbacks == null) {
                            callbacks = new HashSet<BaseCallback<?>>();
                            mActiveRequests.put(ref, callbacks);
                        }
                        callbacks.add(callback);
                    }
                }
            }

            // Without a callback the refs are still fetched and fill the cache, but nothing is
            // registered to receive them.
            makeRequestToService(refsToRequest, priority, isSyncRequest);
        }
    }

    /**
     * Queues the callback's request-complete notification behind that callback's already queued
     * jobs, since equal priorities keep insertion order. It runs on the main looper.
     */
    public void scheduleOnRequestCompleteCallback(BaseCallback callback, WaitingForRefSet waitingForRefSet) {
        mHandler.scheduleOnRequestCompleteCallback(callback, waitingForRefSet);
    }

    /**
     * Pooled job that hands a failed ref and its result code to onFailure.
     */
    private static class OnFailureCallbackJob extends BaseCallbackJob  {
        private static final BoundedPool sHolderPool = new BoundedPool(10, 10) {
            @Override
            protected OnFailureCallbackJob create() {
                return new OnFailureCallbackJob();
            }
        };
        String mRef;
        MediaBrowseResultCode mResultCode;

        private OnFailureCallbackJob() {
        }

        static OnFailureCallbackJob acquire() {
            return (OnFailureCallbackJob) sHolderPool.acquire();
        }

        @Override
        void doWork() {
            mCallback.onFailure(mResultCode, mRef);
        }

        /**
         * Clears the references so a pooled instance holds no callback or data, then returns
         * itself to the pool.
         */
        @Override
        void recycle() {
            super.recycle();
            mRef = null;
            mResultCode = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter writer) {
            writer.println("OnFailureCallbackJob:");
            writer.increaseIndent();
            writer.println("ref: " + mRef);
            writer.println("result code: " + mResultCode);
            writer.deceaseIndent();
        }
    }

    /**
     * Pooled job that delivers an Invalid object and its cache-hit flag to onInvalidObject.
     */
    private static class OnInvalidCallbackJob extends BaseCallbackJob {
        private static final BoundedPool sHolderPool = new BoundedPool(10, 10) {
            @Override
            protected OnInvalidCallbackJob create() {
                return new OnInvalidCallbackJob();
            }

        };
        private Invalid mResult;
        private boolean mIsCacheHit;

        private OnInvalidCallbackJob() {
        }

        static OnInvalidCallbackJob acquire() {
            return (OnInvalidCallbackJob) sHolderPool.acquire();
        }

        @Override
        void doWork() {
            mCallback.onInvalidObject(mResult, mIsCacheHit);
        }

        @Override
        void recycle() {
            super.recycle();
            mResult = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter writer) {
            writer.println("OnInvalidCallbackJob:");
            writer.increaseIndent();
            writer.println("ref: " + mResult.getRef());
            writer.println("cache hit: " + mIsCacheHit);
            writer.deceaseIndent();
        }
    }

    /**
     * Pooled job that delivers a Redirect object and its cache-hit flag to onRedirectObject.
     */
    private static class OnRedirectCallbackJob extends BaseCallbackJob {
        private static final BoundedPool sHolderPool = new BoundedPool(10, 10) {
            @Override
            protected OnRedirectCallbackJob create() {
                return new OnRedirectCallbackJob();
            }
        };
        private Redirect mResult;
        private boolean mIsCacheHit;

        private OnRedirectCallbackJob() {
        }

        static OnRedirectCallbackJob acquire() {
            return (OnRedirectCallbackJob) sHolderPool.acquire();
        }

        @Override
        void doWork() {
            mCallback.onRedirectObject(mResult, mIsCacheHit);
        }

        @Override
        void recycle() {
            super.recycle();
            mResult = null;
            sHolderPool.release(this);
        }

        @Override
        void dump(IndentingPrintWriter writer) {
            writer.println("OnRedirectCallbackJob:");
            writer.increaseIndent();
            writer.println("ref: " + mResult.getRef());
            writer.println("cache hit: " + mIsCacheHit);
            writer.deceaseIndent();
        }
    }

    /**
     * Pooled job that delivers any other object to onSuccess with its request id and cache-hit
     * flag. Its pool is built with a larger second argument than the other job pools.
     */
    private static class OnSuccessCallbackJob extends BaseCallbackJob {
        private static final BoundedPool sHolderPool = new BoundedPool(10, 200) {
            @Override
            protected OnSuccessCallbackJob create() {
                return new OnSuccessCallbackJob();
            }
        };
        private CacheableObject mResult;
        private String mRequestCoralId;
        private boolean mIsCacheHit;
        /**
         * Records whether the instance has been returned to the pool. It is read only by the log
         * line when doWork finds no callback.
         */
        private boolean mIsRecycled;

        private OnSuccessCallbackJob() {
        }

        static OnSuccessCallbackJob acquire() {
            final OnSuccessCallbackJob pooledItem = (OnSuccessCallbackJob) sHolderPool.acquire();
            // Cleared on every acquire, because a pooled instance comes back with the flag left
            // true by recycle.
            pooledItem.mIsRecycled = false;
            return pooledItem;
        }

        @Override
        void doWork() {
            if (mCallback != null) {
                mCallback.onSuccess(mResult, mRequestCoralId, mIsCacheHit);
            } else {
                Log.wtf(TAG, String.format("Impossible NULL callback {ref:%s, coralId:%s, isCacheHit:%b, isRecycled:%b",
                                           (mResult == null) ? "[null]" : mResult.getRef(),
                                           mRequestCoralId, mIsCacheHit, mIsRecycled));
            }
        }

        @Override
        void recycle() {
            super.recycle();
            mResult = null;
            mRequestCoralId = null;
            sHolderPool.release(this);
            mIsRecycled = true;
        }

        @Override
        void dump(IndentingPrintWriter writer) {
            writer.println("OnSuccessCallbackJob:");
            writer.increaseIndent();
            writer.println("ref: " + mResult.getRef());
            writer.println("coral id: " + mRequestCoralId);
            writer.deceaseIndent();
        }
    }

    /**
     * Job that calls handleOnRequestCompleteCallback with the given WaitingForRefSet.
     */
    private static class OnRequestCompleteCallbackJob extends BaseCallbackJob {
        private static final BoundedPool sHolderPool = new BoundedPool(10, 10) {
            @Override
            protected OnRequestCompleteCallbackJob create() {
                return new OnRequestCompleteCallbackJob();
            }
        };
        private WaitingForRefSet mSet;

        private OnRequestCompleteCallbackJob() {
        }

        static OnRequestCompleteCallbackJob acquire() {
            return (OnRequestCompleteCallbackJob) sHolderPool.acquire();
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
        void dump(IndentingPrintWriter writer) {
            writer.println("OnRequestCompleteCallbackJob:");
            writer.increaseIndent();
            writer.println("callback: " + mCallback);
            writer.deceaseIndent();
        }
    }

    /**
     * Common base for the pooled callback jobs. Queue order comes first from each job's callback
     * priority through CallbackPriorityComparator. Ties fall back to a global insertion sequence
     * number, so the queue is first-in first-out within one priority.
     */
    private static abstract class BaseCallbackJob implements Releasable, Comparable<BaseCallbackJob> {
        private static final Comparator<BaseCallback> sComparator = new CallbackPriorityComparator();
        /**
         * Shared by all job types, so ties are broken by enqueue order even between different
         * kinds of job.
         */
        private static final AtomicLong INSERTION_SEQUENCE_NUM = new AtomicLong(0);
        private long mSequenceNum;
        protected BaseCallback mCallback;

        void recycle() {
            mCallback = null;
        }

        @Override
        public void release() {
        }

        /**
         * Never returns 0 for two different jobs. With equal priorities, jobs numbered 5 and 9
         * order as 5 first.
         */
        @Override
        public int compareTo(BaseCallbackJob another) {
            int result = sComparator.compare(this.mCallback, another.mCallback);

            if (result == 0) {
                // if here, this.mCallback.priority() == another.mCallback.priority()
                //
                // the items early on in the queue should be the ones that were queued first
                if (this.mSequenceNum < another.getSequenceNum()) {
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

        private void onAddedtoWorkQueue() {
            // Assigned at enqueue time, so a job instance reused from the pool gets a fresh
            // position.
            mSequenceNum = INSERTION_SEQUENCE_NUM.getAndIncrement();
        }

        abstract void doWork();

        abstract void dump(IndentingPrintWriter writer);
    }

    /**
     * Main-looper handler that owns the work queue. Producers on any thread add jobs and call
     * sendDoWorkMessage. handleMessage drains jobs in priority order until the time budget runs
     * out, then posts itself again. The stack depth and start time are only changed on the looper
     * thread.
     */
    private class ControllerHandler extends Handler {
        private static final int DO_WORK = 1;
        /**
         * True while a DO_WORK message is posted but not yet handled, so at most one is pending at
         * a time.
         */
        private final AtomicBoolean mWorkPending = new AtomicBoolean(false);
        /**
         * Accessed only while synchronized on itself, since PriorityQueue is not thread-safe.
         */
        private final PriorityQueue<BaseCallbackJob> mWorkQueue = new PriorityQueue<BaseCallbackJob>();
        /**
         * Nesting depth of callback delivery. While it is above zero, a nested delivery on this
         * thread shares the outer time budget.
         */
        private int mCallbackStackDepth;
        private long mCallbackStackStartTimeNs;

        public ControllerHandler(Looper looper) {
            super(looper);
        }

        public void dumpWorkQueue(IndentingPrintWriter writer) {
            synchronized (mWorkQueue) {
                writer.println("Callback work queue size: " + mWorkQueue.size());

                final Iterator<BaseCallbackJob> callbackJobIterator = mWorkQueue.iterator();
                writer.increaseIndent();
                while (callbackJobIterator.hasNext()) {
                    final BaseCallbackJob job = callbackJobIterator.next();
                    job.dump(writer);
                }
                writer.deceaseIndent();
            }
        }

        private void beginCallbacks() {
            // Only the outermost call starts the time budget
            if (mCallbackStackDepth == 0) {
                mCallbackStackStartTimeNs = System.nanoTime();
            }
        }

        private void pushCallbackStack() {
            mCallbackStackDepth++;
        }

        private void popCallbackStack() {
            mCallbackStackDepth--;
        }

        /**
         * True while less than 4.5 ms has passed since the outermost beginCallbacks.
         */
        private boolean shouldNotifyNextCallbackSynchronously() {
            return (System.nanoTime() - mCallbackStackStartTimeNs) < MAX_BATCH_CALLBACK_TIME_NS;
        }

        @Override
        public void handleMessage(Message msg) {
            BaseCallbackJob tmpCallbackJob;
            switch (msg.what) {
                case DO_WORK:
                    // Cleared before draining, so a job added from another thread during the drain
                    // can post a fresh message.
                    mWorkPending.set(false);

                    beginCallbacks();

                    // The budget is checked before popping, so an unrun job stays queued. If
                    // elapsed time passes 4.5 ms during the third job, the fourth waits for the
                    // next message.
                    while (shouldNotifyNextCallbackSynchronously()
                            && (tmpCallbackJob = popFromQueue()) != null) {
                        // Depth stays above zero while a callback runs, so a nested
                        // scheduleCallbacksForCacheHits on this thread keeps the outer start time.
                        pushCallbackStack();
                        try {
                            tmpCallbackJob.doWork();
                        } finally {
                            popCallbackStack();
                        }
                        tmpCallbackJob.recycle();
                    }

                    final boolean isWorkQueueEmpty;
                    synchronized (mWorkQueue) {
                        isWorkQueueEmpty = mWorkQueue.isEmpty();
                    }

                    // Reposts instead of looping, which yields the looper to other messages
                    // between batches.
                    if (!isWorkQueueEmpty) {
                        sendDoWorkMessage();
                    }

                    break;
            }
        }

        public void removeCallback(BaseCallback callback) {
            synchronized (mWorkQueue){
                removeCallbackFromQueueUnlocked(callback, mWorkQueue);
            }
        }

        /**
         * Removes every queued job whose callback is this exact instance, compared by identity.
         * The caller holds the mWorkQueue lock.
         */
        private void removeCallbackFromQueueUnlocked(BaseCallback callback, PriorityQueue<BaseCallbackJob> queue) {
            if (!mWorkQueue.isEmpty()) {
                final Iterator<BaseCallbackJob> iterator = queue.iterator();

                while (iterator.hasNext()) {
                    final BaseCallbackJob bh = iterator.next();
                    if (bh.mCallback == callback) {
                        iterator.remove();
                    }
                }
            }
        }

        /**
         * The sequence number is taken before locking, so tie order follows number order, not the
         * order in which adds reach the queue.
         */
        private void addWorkToQueue(final BaseCallbackJob bh) {
            bh.onAddedtoWorkQueue();

            synchronized (mWorkQueue) {
                mWorkQueue.add(bh);
            }
        }

        private BaseCallbackJob popFromQueue() {
            synchronized (mWorkQueue) {
                return mWorkQueue.poll();
            }
        }

        // Unlike other scheduleCallback* methods, this one allows for immediate synchronous callback notifications.
        public void scheduleCallbacksForCacheHits(final List<CacheableObject> results, final BaseCallback callback,
                                                  final boolean permitFullyAsyncCallbacks) {
            // Validate throws IllegalArgumentException for null or empty results or a null
            // callback.
            Validate.notNull(results, "results mat not be null");
            Validate.notEmpty(results, "results may not be empty");
            Validate.notNull(callback, "callback may not be null");

            int i = 0;
            final int size = results.size();

            // Hits asked for off the handler's looper go through its queue, so the callback stack
            // depth is only changed on the handler's own thread.
            final boolean fullyAsync = permitFullyAsyncCallbacks || Looper.myLooper() != getLooper();
            // Synchronous delivery starts the budget, or keeps the outer start time when called
            // from inside a running callback.
            if (!fullyAsync) {
                beginCallbacks();
            }

            // Delivers hits in order straight to the callback while the budget lasts. The rest,
            // from index i onward, become queued jobs with request id "cache". With 10 hits and
            // the budget spent after 6, hits 7 to 10 are queued.
            while (!fullyAsync
                    && size > 0
                    && shouldNotifyNextCallbackSynchronously()
                    && i < size) {
                final CacheableObject result = results.get(i++);
                pushCallbackStack();
                try {
                    // The type string selects the callback method. The same strings choose the job
                    // class in buildCallbackJobForResult.
                    if ("com.amazon.mediabrowse.redirect@1".equals(result.getType())) {
                        callback.onRedirectObject((Redirect)result, true);
                    } else if ("com.amazon.mediabrowse.invalid@1".equals(result.getType())) {
                        callback.onInvalidObject((Invalid)result, true);
                    } else {
                        callback.onSuccess(result, "cache", true);
                    }
                } finally {
                    popCallbackStack();
                }
            }

            // Covers both the fully async case, where i is still 0, and the leftovers after the
            // budget ran out.
            while (i < size) {
                final BaseCallbackJob bh = buildCallbackJobForResult(results.get(i++), "cache", true);
                bh.mCallback = callback;
                addWorkToQueue(bh);
            }

            // Posted even when every hit was delivered synchronously. A pass with an empty queue
            // simply does nothing.
            sendDoWorkMessage();
        }

        /**
         * For each result, takes the whole callback set for its ref out of mActiveRequests and
         * queues one job per callback. Each ref is therefore answered once, and a later result for
         * the same ref finds no callbacks. Results whose ref has no registered callbacks are
         * skipped.
         */
        private void scheduleCallbacksForResults(final List<CacheableObject> results, final String requestCoralId,
                                                 final boolean isCacheHit) {
            Validate.notNull(results, "results mat not be null");
            Validate.notEmpty(results, "results may not be empty");

            final int size = results.size();

            synchronized (mActiveRequests) {
                for (int i = 0; i < size; i++) {
                    final CacheableObject result = results.get(i);
                    // Removing under the map lock means removeCallback and a result never both act
                    // on the same set.
                    final Set<BaseCallback<?>> callbacks = mActiveRequests.remove(result.getRef());
                    if (callbacks == null) {
                        continue;
                    }
                    for (BaseCallback<?> callback : callbacks) {
                        final BaseCallbackJob bh = buildCallbackJobForResult(results.get(i), requestCoralId, isCacheHit);
                        bh.mCallback = callback;
                        addWorkToQueue(bh);
                    }
                }
            }

            sendDoWorkMessage();
        }

        /**
         * Chooses the job class by the object's type string. Only success jobs carry the request
         * id.
         */
        private BaseCallbackJob buildCallbackJobForResult(final CacheableObject result, final String requestCoralId,
                                                          final boolean isCacheHit) {
            BaseCallbackJob bh;

            if (result.getType().equals("com.amazon.mediabrowse.redirect@1")) {
                final OnRedirectCallbackJob ch = OnRedirectCallbackJob.acquire();
                ch.mResult = (Redirect) result;
                ch.mIsCacheHit = isCacheHit;
                bh = ch;
            } else if (result.getType().equals("com.amazon.mediabrowse.invalid@1")) {
                final OnInvalidCallbackJob ch = OnInvalidCallbackJob.acquire();
                ch.mResult = (Invalid) result;
                ch.mIsCacheHit = isCacheHit;
                bh = ch;
            } else {
                final OnSuccessCallbackJob ch = OnSuccessCallbackJob.acquire();
                ch.mResult = result;
                ch.mRequestCoralId = requestCoralId;
                ch.mIsCacheHit = isCacheHit;
                bh = ch;
            }

            return bh;
        }

        /**
         * Mirrors scheduleCallbacksForResults: each callback of a failed ref gets one
         * OnFailureCallbackJob, and refs with no waiting callbacks are ignored.
         */
        public void scheduleCallbacksForFailedRefs(final List<String> failedRefs, final MediaBrowseResultCode resultCode) {
            final int size = failedRefs.size();

            synchronized (mActiveRequests) {
                for (int i = 0; i < size; ++i) {
                    final String failedRef = failedRefs.get(i);
                    final Set<BaseCallback<?>> callbacks = mActiveRequests.remove(failedRef);

                    if (callbacks == null) {
                        continue;
                    }
                    for (final BaseCallback<?> callback : callbacks) {
                        final OnFailureCallbackJob ch = OnFailureCallbackJob.acquire();
                        ch.mCallback = callback;
                        ch.mRef = failedRef;
                        ch.mResultCode = resultCode;
                        addWorkToQueue(ch);
                    }
                }
            }

            sendDoWorkMessage();
        }

        /**
         * Not tied to mActiveRequests, so it is queued whatever refs are still in flight.
         */
        public void scheduleOnRequestCompleteCallback(BaseCallback callback, WaitingForRefSet waitingForRefs) {
            final OnRequestCompleteCallbackJob ch = OnRequestCompleteCallbackJob.acquire();
            ch.mCallback = callback;
            ch.mSet = waitingForRefs;
            addWorkToQueue(ch);

            sendDoWorkMessage();
        }

        /**
         * getAndSet lets only the caller that flips the flag from false to true post DO_WORK, so
         * concurrent producers do not stack up messages.
         */
        private void sendDoWorkMessage() {
            if (!mWorkPending.getAndSet(true)) {
                final Message m = obtainMessage(DO_WORK);
                m.sendToTarget();
            }
        }
    }
}
