/*
 * Runs one bundle of media browse refs in the background: it takes the bundle from the scheduler,
 * answers what it can from the disk cache, POSTs the remaining refs to the media browse server and
 * publishes every outcome through the scheduler to the response handler. Control goes
 * doInBackground, consultDiskCache and processCachedItems, then the fetchFromServer loop driving
 * the inner MBHttpRequest (connect, sendOutput, its processResponse), then the outer
 * processResponse, and finally saveToDiskCache. The field mRefsToLoadFromServer is shared state:
 * sendOutput serializes it into each request body, and processResponse replaces it with the refs
 * the server asked to retry, or with null once nothing is left. That null-or-not value is what
 * ends or repeats the retry loop. mItemsLoaded and mItemsToCache collect results across cache
 * lookup and every server round.
 */
package com.amazon.tv.mediabrowse.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MediaBrowseLogger;
import com.amazon.tv.mediabrowse.MediaBrowseRequestContext;
import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCache;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MockDataLoader;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Redirect;
import com.amazon.tv.mediabrowse.model.RequestData;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.mediabrowse.service.IMediaBrowseResponseHandler;
import com.amazon.tv.mediabrowse.service.IMediaBrowseScheduler;
import com.amazon.tv.mediabrowse.service.MediaBrowseScheduler;
import com.amazon.tv.mediabrowse.service.ServiceResult;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * This task deserializes the request data, fetches data from the server, and sends it to the response handler.
 */
public class MediaBrowseTask extends AsyncTask<Void, ServiceResult, Void> {
    /**
     * Log tag shared by the task and its inner request class.
     */
    private static final String TAG = MediaBrowseTask.class.getSimpleName();

    // Constants

    /**
     * Coral id reported for items served from the disk cache.
     */
    public static final String CACHE_CORAL_ID = "cache";
    /**
     * One static factory shared by all tasks; sendOutput creates a fresh generator from it for
     * each request body.
     */
    private static final JsonFactory sRequestJsonFactory = new JsonFactory();

    // Members

    private final MBContext mContext;
    /**
     * Fixed at construction; fetchFromServer and MBHttpRequest compare it with the scheduler's
     * current context to detect a reset and drop results.
     */
    private final MediaBrowseRequestContext mRequestContext;
    /**
     * May be null, in which case consultDiskCache sends every ref to the server and
     * saveToDiskCache does nothing.
     */
    protected final MediaBrowseCache mDiskCache;
    /**
     * Every object resolved for this bundle, from the cache and from each server round, in request
     * order; processResponse looks here before calling a ref missing, and bundle logging reports
     * it.
     */
    private final ArrayList<CacheableObject> mItemsLoaded = new ArrayList<CacheableObject>();
    /**
     * Only objects obtained from the server, including proactive additional items, are gathered
     * here for writing back; cache hits are never re-added.
     */
    private final ArrayList<CacheableObject> mItemsToCache = new ArrayList<CacheableObject>();
    /**
     * Inner MBHttpRequest instance, so its callbacks read and write this task's fields directly.
     */
    private final HttpRequest mHttpRequest;
    protected final IMediaBrowseResponseHandler mResponseHandler;
    private final IMetricsReporter mMetrics;

    /**
     * Set to the additional list of a server response; a later round with a non-empty additional
     * list overwrites it.
     */
    private List<CacheableObject> mAdditionalItemsLoaded;
    /**
     * The whole bundle's refs; stays null until doInBackground runs, which toString allows for.
     */
    private ArrayList<String> mRefsToLoad;
    /**
     * Refs for the next request; aliases mRefsToLoad when the cache resolved nothing, and is
     * reassigned, never mutated, by processResponse so mRefsToLoad stays intact.
     */
    private ArrayList<String> mRefsToLoadFromServer;
    /**
     * Number of refs answered by the cache, taken right after processCachedItems.
     */
    private int mCachedItemsCount = 0;
    /**
     * Retries used so far; with getMaxRetryCnt of 3 the loop sends at most 4 requests, the first
     * plus 3 retries.
     */
    private int mRetryAttempts;
    /**
     * Id of the popped bundle, used only to tag per-bundle log events.
     */
    private int mBundleUniqueId;
    
    /**
     * Source of the bundle and the channel through which all results are published.
     */
    protected final IMediaBrowseScheduler mScheduler;

    // Construction

    /**
     * Constructor.
     *
     * @param scheduler              the coordinator for this task. The scheduler is polled for ids to request.
     * @param responseHandler        handler to receive response.
     * @param mbContext             the context this service is bound to
     * @param secondLevelCache       the second level disk cache.
     * @param metrics                the metrics reporter
     * @param initialRequestContext  the request context when the first item for a bundle is received
     */
    public MediaBrowseTask(IMediaBrowseScheduler scheduler,
            IMediaBrowseResponseHandler responseHandler,
            MBContext mbContext,
            MediaBrowseCache secondLevelCache,
            IMetricsReporter metrics,
            MediaBrowseRequestContext initialRequestContext) {

        mScheduler = scheduler;
        mContext = mbContext;
        mResponseHandler = responseHandler;
        mRefsToLoad = null;

        mDiskCache = secondLevelCache;
        mMetrics = metrics;
        // Captured once here; a reset later yields a different context in the scheduler, which is
        // how stale work is detected.
        mRequestContext = initialRequestContext;

        // The actual work of fetching happens on a HttpRequest instance.
        mHttpRequest = new MBHttpRequest(mContext.getApplicationContext());
    }

    // Methods

    /**
     * Pop the first bundle and fetch the items.
     * @return null
     */
    @Override
    protected Void doInBackground(Void... voids) {
        // Each execution handles exactly one bundle from the scheduler's queue.
        MediaBrowseScheduler.RequestBundle bundle = mScheduler.popScheduledBundle();
        try {
            mRefsToLoad = bundle.getRefs();
            mBundleUniqueId = bundle.getBundleId();

            // An empty bundle still passes through the finally block, so the scheduler sees it
            // completed.
            if (mRefsToLoad.isEmpty()) {
                Log.w(TAG, "DoInBackground got empty list of IDs");
                return null;
            }
            if (mContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.BEGIN_PROCESS_REQUEST);
            }
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.BEGIN_PROCESS_REQUEST);
            }

            // Cache lookup runs first so only cache misses go on the wire.
            mRefsToLoadFromServer = consultDiskCache();

            if (!mRefsToLoadFromServer.isEmpty()) {
                fetchFromServer();
            }

            // Runs even when the server fetch failed; if nothing was collected, saveToDiskCache
            // does no work.
            saveToDiskCache(mItemsToCache);
        } finally {
            // mark the bundle complete once the work is done
            mScheduler.markBundleComplete(bundle);
            // Bundle logging happens after completion is marked, so it reports counts from
            // whatever stage was reached, including the null additional list when the server
            // supplied none.
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.bundleReceived(mBundleUniqueId, mRefsToLoad, mItemsLoaded, mAdditionalItemsLoaded, mCachedItemsCount);
            }
        }

        return null;
    }

    private ArrayList<String> consultDiskCache() {
        // Default when there is no disk cache: the same list instance as mRefsToLoad, so every ref
        // goes to the server.
        ArrayList<String> refsToLoadFromServer = mRefsToLoad;
        if (mDiskCache != null) {
            if (mContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.START_DISK_CACHE_GET);
            }
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_DISK_CACHE_GET);
            }
            // The request counter is recorded with the full bundle size, before knowing how many
            // refs hit.
            mMetrics.recordCounterMetric(MBMetrics.ItemDiskCacheRequestCount, mRefsToLoad.size());
            ArrayList<CacheableObject> itemsFromCache = mDiskCache.get(mRefsToLoad, true);
            if (mContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefEvents(mRefsToLoad, MediaBrowseLogger.MetricType.END_DISK_CACHE_GET);
            }
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_DISK_CACHE_GET);
            }

            // processCachedItems both publishes the hits and fills mItemsLoaded, which is why the
            // count is read only afterwards.
            refsToLoadFromServer = processCachedItems(itemsFromCache);
            // mItemsLoaded now holds the items resolved from the cache
            mCachedItemsCount = mItemsLoaded.size();
        }
        return refsToLoadFromServer;
    }

    private void saveToDiskCache(List<CacheableObject> itemsToCache) {
        // Cache hits never reach this list, so a bundle served fully from cache writes nothing
        // back.
        if ((mDiskCache != null) && !itemsToCache.isEmpty()) {
            if (mContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefCacheables(itemsToCache, MediaBrowseLogger.MetricType.START_DISK_CACHE_PUT);
            }
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_DISK_CACHE_PUT);
            }
            // Called on the background thread, so a slow write delays markBundleComplete for the
            // bundle.
            mDiskCache.put(itemsToCache);
            if (mContext.isPerRefLoggingEnabled()) {
                MediaBrowseLogger.markPerRefCacheables(itemsToCache, MediaBrowseLogger.MetricType.END_DISK_CACHE_PUT);
            }
            if (mContext.isBundleLoggingEnabled()) {
                MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_DISK_CACHE_PUT);
            }
        }
    }

    private void fetchFromServer() {
        // The loop repeats only when a retry branch sets shouldRetry; every other path leaves it
        // false and exits.
        boolean shouldRetry = true;
        while (shouldRetry) {
            // Reset at the top so that any path, including the reset continue below, ends the loop
            // unless a retry is chosen.
            shouldRetry = false;

            // fetch the list of media browse refs
            int requestSize = mRefsToLoadFromServer.size();
            // Size-keyed metrics use the current list size, which can shrink on later rounds to
            // just the refs the server asked to retry.
            mMetrics.recordCounterMetric(MBMetrics.RequestCount);
            mMetrics.recordCounterMetric(MBMetrics.RequestedCountBySize.get(requestSize));

            // Latency is measured around makeRequest, which includes the inner processResponse and
            // therefore response parsing and publishing.
            long nanosecondsStart = System.nanoTime();
            // makeRequest drives MBHttpRequest.connect, sendOutput and processResponse, and
            // returns 0 on success or a code that the branches below classify.
            int resultCode = mHttpRequest.makeRequest(HttpManager.getMediaBrowseUri(mRequestContext.getMediaBrowseServerUrl()));
            mMetrics.recordTimerMetric(MBMetrics.RequestLatency, nanosecondsStart);
            mMetrics.recordTimerMetric(MBMetrics.RequestLatencyBySize.get(requestSize), nanosecondsStart);

            // If a reset has occurred, don't report any results.
            if (mScheduler.hasRequestContextChanged(mRequestContext)) {
                Log.i(TAG, "MediaBrowse reset detected. Ignoring http result.");
                // shouldRetry is already false, so this continue leaves the loop with nothing
                // published for the remaining refs.
                continue;
            }

            // Retry on a retryable result or while refs are still left to load after a successful request; otherwise report the result.
            if (HttpRequest.isHttpRequestRetryable(resultCode) || (resultCode == 0 && mRefsToLoadFromServer != null)) {
                // This branch is taken on a retryable code and also when a successful request
                // still leaves mRefsToLoadFromServer non-null. That includes a response carrying
                // retry objects and a JSON read error. So with a zero code the reporting branch
                // below runs only after processResponse has set the list to null.
                if (mRetryAttempts < mContext.getMaxRetryCnt()) {
                    // Example: with a zero code and the server returning a retry object for ref y,
                    // mRefsToLoadFromServer is [y] here, so the next pass sends a body listing
                    // only y.
                    shouldRetry = true;
                    // Incremented before asking the policy, so the first retry asks for the delay
                    // of attempt 1.
                    mRetryAttempts++;

                    Log.i(TAG, "Retrying request coralId " + mHttpRequest.getCoralRequestId());
                    if (mContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.RETRY_SEND_REQUEST);
                    }
                    mMetrics.recordCounterMetric(MBMetrics.RetryCount);
                    // For a zero code with retry objects left, the counter is keyed by 0, not by
                    // an HTTP failure code.
                    mMetrics.recordCounterMetric(MBMetrics.RetryByType.get(resultCode));

                    // Respect the retry policy.
                    long threadSleepTime = mContext.getRetryPolicy().getDelayMs(mRetryAttempts);
                    // An interrupt cuts the wait short and clears the thread's interrupt flag, and
                    // the retry still goes ahead.
                    try {
                        Thread.sleep(threadSleepTime);
                    } catch (InterruptedException e) {
                        Log.w(TAG, "Interrupted while waiting for retry!", e);
                        // still retrying.
                    }
                } else {
                    // Whatever refs remain are failed as a connection error, including refs the
                    // server kept answering with retry objects on successful requests.
                    Log.e(TAG, "Failed. Maximum retry count exceeded coralId " + mHttpRequest.getCoralRequestId());

                    mScheduler.publishProgressForFailedRefs(
                            mRefsToLoadFromServer,
                            MediaBrowseResultCode.CODE_CONNECTION_ERROR,
                            mHttpRequest.getCoralRequestId(),
                            mResponseHandler
                    );
                }
            } else {

                // With a zero code the list is already cleared here, so every sent ref was
                // published by processResponse.
                if (resultCode == 0) {
                    // Reached only after processResponse cleared the list, meaning each sent ref
                    // was already published in one of its groups.
                    mMetrics.recordCounterMetric(MBMetrics.RequestSuccessCount);
                } else {
                    // This was not a timeout or retryable.
                    mMetrics.recordCounterMetric(MBMetrics.FailureCount);
                    mMetrics.recordCounterMetric(MBMetrics.FailureCountByType.get(resultCode));
                    if (mContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.ITEM_FAILURE);
                    }
                    Log.w(TAG, "Got bad resultCode from http " + HttpRequest.getFailureMetricNameForCode(resultCode));

                    MediaBrowseResultCode mbResultCode;
                    // Only two codes get a specific result code; every other non-retryable code
                    // becomes a generic failure. For example, -6 is reported to the handler as
                    // CODE_TIMEOUT.
                    switch (resultCode) {
                        case -7:
                            mbResultCode = MediaBrowseResultCode.CODE_CLIENT_ERROR;
                            break;
                        case -6:
                            mbResultCode = MediaBrowseResultCode.CODE_TIMEOUT;
                            break;
                        default:
                            mbResultCode = MediaBrowseResultCode.CODE_FAILED;
                    }

                    mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer,
                            mbResultCode,
                            mHttpRequest.getCoralRequestId(), mResponseHandler);
                }
            }
        }
    }
    
    /**
     * Processes any cache hits.
     * @param cachedItems Any cache hits that need to be processed.
     * @return the refs that need to be fetched from the server.
     */
    private ArrayList<String> processCachedItems(final ArrayList<CacheableObject> cachedItems) {
        // Without cache hits, every ref goes to the server.
        final ArrayList<String> refsToServer;
        // No hits means the original list is returned unchanged, and nothing is published or
        // counted here.
        if (cachedItems.isEmpty()) {
            refsToServer = mRefsToLoad;
        } else {

            refsToServer = new ArrayList<String>(); // list of items not in cache.
            List<CacheableObject> itemsToReceive = new ArrayList<CacheableObject>();
            List<CacheableObject> invalidItems = new ArrayList<CacheableObject>();
            List<CacheableObject> redirectItems = new ArrayList<CacheableObject>();
            // Indexed by ref so each requested ref is matched in one lookup; if two cached objects
            // share a ref, the later one wins.
            final Map<String, CacheableObject> cacheMap = new HashMap<String, CacheableObject>();
            CacheableObject cacheableObject;
            String ref;

            for(int i = 0; i < cachedItems.size(); i++) {
                cacheMap.put(cachedItems.get(i).getRef(), cachedItems.get(i));
            }

            // Walks the requested refs rather than the cache results, so misses keep request order
            // and cache objects not asked for are ignored.
            for(int i = 0; i < mRefsToLoad.size(); i++) {
                ref = mRefsToLoad.get(i);

                cacheableObject = cacheMap.get(ref);

                if(cacheableObject == null) {
                    // ID was in our request, but was not in our cache.
                    refsToServer.add(ref);
                } else {
                    // Example: refs [a, b, c], cache holds a as a normal item and c as a redirect;
                    // b goes to the server, mItemsLoaded becomes [a, c], c is published as a
                    // redirect hit and a as a success hit.
                    String type = cacheableObject.getType();
                    if(type.equals("com.amazon.mediabrowse.redirect@1")) {
                        redirectItems.add(cacheableObject);
                    } else if(type.equals("com.amazon.mediabrowse.invalid@1")) {
                        invalidItems.add(cacheableObject);
                    } else if (type.equals("com.amazon.mediabrowse.retry@1")) {
                        // A cached retry object is only logged: it still enters mItemsLoaded and
                        // the hit counters below, but is neither published nor sent to the server.
                        Log.e(TAG, "Unexpected Retry object in MB database cache with ref " + ref);
                    } else {
                        itemsToReceive.add(cacheableObject);
                    }

                    // Add object to result set. May be either fetched from cache or won't be sent to the sever at all due to redirect or invalid
                    mItemsLoaded.add(cacheableObject);

                    // Every matched ref counts as a hit, whatever its type.
                    mMetrics.recordCounterMetric(MBMetrics.ItemDiskCacheHitCount);
                    mMetrics.recordCounterMetric(MBMetrics.ItemDiskCacheHitCountByType.get(MetricsUtil.cleanStringForMetricName(cacheableObject.getType())));

                    if (mContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.relabelEvent(cacheableObject);
                        MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.DISK_CACHE_HIT);
                        MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_RECEIVED);
                    }
                }
            }

            // Groups are published in a fixed order: redirects, then ordinary items, then invalid
            // items, each tagged with the cache coral id.
            if (!redirectItems.isEmpty()) {
                mScheduler.publishProgressForItems(
                        redirectItems,
                        MediaBrowseResultCode.CODE_REDIRECT_ITEMS_CACHE_HIT,
                        CACHE_CORAL_ID,
                        mResponseHandler
                );
            }

            if (!itemsToReceive.isEmpty()) {
                mScheduler.publishProgressForItems(
                        itemsToReceive,
                        MediaBrowseResultCode.CODE_SUCCESS_CACHE_HIT,
                        CACHE_CORAL_ID,
                        mResponseHandler
                );
            }

            if (!invalidItems.isEmpty()) {
                mScheduler.publishProgressForItems(
                        invalidItems,
                        MediaBrowseResultCode.CODE_FAILED_INVALID_ITEMS_CACHE_HIT,
                        CACHE_CORAL_ID,
                        mResponseHandler
                );
            }
        }

        return refsToServer;
    }

    /**
     * Classifies one parsed server response against mRefsToLoadFromServer, publishes each group
     * through the scheduler, and leaves either the retry refs or null in that field for
     * fetchFromServer to act on.
     */
    private void processResponse(Response<CacheableObject> mbResponse) {
        int invalidCnt = 0;
        int redirectCnt = 0;
        int retryCnt = 0;
        // Captured once so every publish and log line for this response carries the id assigned in
        // connect.
        String coralId = mHttpRequest.getCoralRequestId();
        // Only retry objects land here; they are neither cached nor added to mItemsLoaded, so the
        // next round can resolve them afresh.
        ArrayList<String> refsToRetryLater = new ArrayList<String>();

        // An invalid response fails every sent ref and clears the list, which ends the retry
        // loop.
        if (!mbResponse.isValid()) {
            Log.e(TAG, String.format("Invalid response. coralId: %s", mHttpRequest.getCoralRequestId()));

            mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA,
                    mHttpRequest.getCoralRequestId(), mResponseHandler);

            // These go away.
            mRefsToLoadFromServer = null;
        } else {
            // response holds the items for the sent refs; additional holds extra items the server
            // pushed for proactive caching.
            List<CacheableObject> response = mbResponse.getResponse();
            List<CacheableObject> additional = mbResponse.getAdditional();

            // A valid response with no items fails every sent ref as not returned and ends the
            // loop.
            if (response.isEmpty()) {
                // Response is empty.
                mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer, MediaBrowseResultCode.CODE_FAILED_ID_NOT_RETURNED, coralId, mResponseHandler);

                // These go away.
                mRefsToLoadFromServer = null;
            } else {
                // Responses in the response.
                List<String> missingRefs = new ArrayList<String>();
                List<CacheableObject> invalidItems = new ArrayList<CacheableObject>();
                List<CacheableObject> redirectItems = new ArrayList<CacheableObject>();
                List<CacheableObject> itemsToReceive = new ArrayList<CacheableObject>(); // not really "received", but a terminal state
                // Items the server sent but that were not requested in this round are ignored by
                // the loop below.
                final Map<String, CacheableObject> responseMap = new HashMap<String, CacheableObject>(); // map of items sent back from the server
                // Lets a ref absent from this response count as resolved if an earlier cache hit
                // or server round already produced an item for it.
                final Map<String,CacheableObject> cacheMap = new HashMap<String, CacheableObject>(); // map of refs translated from cache
                CacheableObject cacheableObject;
                String ref;

                for(int i = 0; i < response.size(); i++) {
                    responseMap.put(response.get(i).getRef(), response.get(i));
                }

                for(int i = 0; i < mItemsLoaded.size(); i++) {
                    cacheMap.put(mItemsLoaded.get(i).getRef(), mItemsLoaded.get(i));
                }

                // Example: sent [x, y, z], response has x normal and y retry, z absent and not
                // loaded; x is published as succeeded, z as not returned, and the field becomes
                // [y].
                for(int i = 0; i < mRefsToLoadFromServer.size(); i++) {
                    ref = mRefsToLoadFromServer.get(i);

                    cacheableObject = responseMap.get(ref);

                    if(cacheableObject == null) {
                        cacheableObject = cacheMap.get(ref);

                        // Only refs found in neither map are reported missing, with per-ref
                        // logging when enabled.
                        if (cacheableObject == null) {
                            missingRefs.add(ref);

                            Log.e(TAG, "Missing item for request of ref " + ref + " coralId: " + coralId);

                            if (mContext.isPerRefLoggingEnabled()) {
                                MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_MISSING);
                            }
                        }
                    } else if("com.amazon.mediabrowse.retry@1".equals(cacheableObject.getType())) {
                        // the server asked for this ref to be retried later
                        Log.e(TAG, "Failed, Retry returned by server: " + ref + " coralId: " + coralId);

                        refsToRetryLater.add(ref);
                        if (mContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_FAILURE);
                        }
                        retryCnt++;
                    } else if("com.amazon.mediabrowse.invalid@1".equals(cacheableObject.getType())) {
                        invalidItems.add(cacheableObject);
                        mItemsLoaded.add(cacheableObject);
                        mItemsToCache.add(cacheableObject);

                        Log.e(TAG, "Failed, Invalid returned by server: " + ref + " coralId: " + coralId);

                        if (mContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_FAILURE);
                        }
                        invalidCnt++;
                    } else if(cacheableObject.getType().equals("com.amazon.mediabrowse.redirect@1")) {
                        redirectItems.add(cacheableObject);
                        mItemsLoaded.add(cacheableObject);
                        mItemsToCache.add(cacheableObject);

                        if (mContext.isPerRefLoggingEnabled()) {
                            // handle redirect ref
                            Redirect itemAsRedirect = (Redirect) cacheableObject;
                            String newRef = itemAsRedirect.getRedirect();
                            MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_REDIRECT);
                            MediaBrowseLogger.redirectOnRef(ref, newRef);
                        }
                        redirectCnt++;
                    } else {
                        // Any type other than retry, invalid and redirect counts as a successfully
                        // received item.
                        itemsToReceive.add(cacheableObject);
                        mItemsToCache.add(cacheableObject);
                        mItemsLoaded.add(cacheableObject);

                        mMetrics.recordCounterMetric(MBMetrics.ItemReturnCountByType.get(MetricsUtil.cleanStringForMetricName(cacheableObject.getType())));

                        if (mContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.relabelEvent(cacheableObject);
                            MediaBrowseLogger.markPerRefEvent(ref, MediaBrowseLogger.MetricType.ITEM_RECEIVED);
                        }
                    }
                }

                if (additional != null && !additional.isEmpty()) {
                    mAdditionalItemsLoaded = additional;
                    // Additional items are always written to the cache, even the ones later
                    // withheld from publishing in mock mode.
                    mItemsToCache.addAll(additional);

                    if (mContext.isPerRefLoggingEnabled()) {
                        MediaBrowseLogger.relabelEvents(additional);
                        MediaBrowseLogger.markPerRefCacheables(additional, MediaBrowseLogger.MetricType.PROACTIVE_CACHE);
                    }
                    mMetrics.recordCounterMetric(MBMetrics.ProactiveCacheCount, additional.size());

                    List<CacheableObject> publishListAdditional;
                    // The cast assumes the disk cache is a MockDataLoader whenever mock data is
                    // enabled.
                    if (MediaBrowseCacheContext.ENABLE_MOCK_DATA) {
                        final MockDataLoader mock = ((MockDataLoader) mDiskCache);
                        // don't publish progress for items that have mock data
                        final List<CacheableObject> redactedAdditional = new ArrayList<CacheableObject>(additional);
                        for (int idx = 0; idx < additional.size(); idx++) {
                            CacheableObject item = additional.get(idx);
                            if (mock.hasMock(item.getRef())) {
                                redactedAdditional.remove(item);
                            }
                        }
                        publishListAdditional = redactedAdditional;
                    } else {
                        publishListAdditional = additional;
                    }
                    // Additional items are published before the requested groups, then received,
                    // invalid, missing and redirect items in that order.
                    mScheduler.publishProgressForItems(
                            publishListAdditional,
                            MediaBrowseResultCode.CODE_PROACTIVE_CACHE,
                            coralId,
                            mResponseHandler
                    );
                }

                if (!itemsToReceive.isEmpty()) {
                    mScheduler.publishProgressForItems(
                            itemsToReceive,
                            MediaBrowseResultCode.CODE_SUCCEEDED,
                            coralId,
                            mResponseHandler
                    );
                }
                if (!invalidItems.isEmpty()) {
                    mScheduler.publishProgressForItems(
                            invalidItems,
                            MediaBrowseResultCode.CODE_FAILED_INVALID_ITEMS,
                            coralId,
                            mResponseHandler
                    );
                }
                if (!missingRefs.isEmpty()) {
                    mScheduler.publishProgressForFailedRefs(
                            missingRefs,
                            MediaBrowseResultCode.CODE_FAILED_ID_NOT_RETURNED,
                            coralId,
                            mResponseHandler
                    );
                }
                if (!redirectItems.isEmpty()) {
                    mScheduler.publishProgressForItems(
                            redirectItems,
                            MediaBrowseResultCode.CODE_REDIRECT_ITEMS,
                            coralId,
                            mResponseHandler
                    );
                }

                // ItemCount uses the whole bundle size and is recorded once per response, so a
                // bundle that needs retries adds it again each round.
                mMetrics.recordCounterMetric(MBMetrics.ItemCount, mRefsToLoad.size());
                // Redirects count as success: 2 received items and 1 redirect record 3.
                mMetrics.recordCounterMetric(MBMetrics.ItemSuccessCount, itemsToReceive.size() + redirectCnt);
                mMetrics.recordCounterMetric(MBMetrics.ItemReturnCount, itemsToReceive.size());
                mMetrics.recordCounterMetric(MBMetrics.ItemFailedCount, invalidItems.size());
                mMetrics.recordCounterMetric(MBMetrics.ItemMissingCount, missingRefs.size());
                mMetrics.recordCounterMetric(MBMetrics.ItemRedirectCount, redirectCnt);
                mMetrics.recordCounterMetric(MBMetrics.ItemInvalidCount, invalidCnt);
                mMetrics.recordCounterMetric(MBMetrics.ItemRetryCount, retryCnt);

                // A non-empty retry list makes fetchFromServer send another request with just
                // these refs; null makes it record success and stop.
                if (!refsToRetryLater.isEmpty()) {
                    mRefsToLoadFromServer = refsToRetryLater;
                } else {
                    mRefsToLoadFromServer = null;
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Reports sizes rather than contents, and tolerates the fields that are null before or
        // after processing.
        return "MediaBrowseTask{" +
                       "mBundleUniqueId=" + mBundleUniqueId +
                       ", mRefsToLoad=" + (mRefsToLoad == null ? "null" : mRefsToLoad.size()) +
                       ", mCachedItemsCount=" + mCachedItemsCount +
                       ", mRefsToLoadFromServer=" + (mRefsToLoadFromServer == null ? "null" : mRefsToLoadFromServer.size()) +
                       ", mItemsLoaded=" + mItemsLoaded.size() +
                       ", mAdditionalItemsLoaded=" + (mAdditionalItemsLoaded == null ? "null" : mAdditionalItemsLoaded.size()) +
                       '}';
    }

    /**
     * Non-static inner class so the HTTP callbacks can read the task's ref list and context and
     * hand parsed data back to the task.
     */
    private class MBHttpRequest extends HttpRequest {

        public MBHttpRequest(Context context){
            super(context);
        }

        /**
         * Make a connection, setting up headers as necessary.
         *
         * @param uri the uri to connect to
         * @return the connection object
         */
        @Override
        protected HttpURLConnection connect(Uri uri) throws IOException {
            // Each request is a POST carrying the account from the task's fixed request context.
            HttpURLConnection connection = HttpManager.createHttpPostConnection(uri, mRequestContext.getAmazonAccount());

            // Add the MediaBrowse specific headers
            MediaBrowseHttpUtils.addMediaBrowseHeaders(connection);

            // Make sure to capture the coralId here.
            mCoralRequestId = MediaBrowseHttpUtils.assignCoralId(connection);

            return connection;
        }

        @Override
        protected void sendOutput(URLConnection connection) throws IOException {

            OutputStream outputStream = null;
            try {
                outputStream = connection.getOutputStream();
                // Reads the field at send time, so each retry serializes the refs left after the
                // previous round, not the original list.
                RequestData requestData =  new RequestData(mRefsToLoadFromServer);
                JsonGenerator jGen = sRequestJsonFactory.createGenerator(outputStream);
                try {
                    RequestData.Serializer.getInstance().serialize(requestData, jGen, JsonContext.getSerializationContext());
                    jGen.flush();
                } finally {
                    // The generator is closed even if serialization throws; closeStream below
                    // handles a stream that was never opened or the generator never created.
                    jGen.close();
                }
            } finally {
                Utils.closeStream(outputStream);
            }
        }

        /**
         * Same name as the task's processResponse, so the call at the end must be qualified with
         * MediaBrowseTask.this to reach the outer method instead of recursing.
         */
        @Override
        protected void processResponse(InputStream inputStream) {
            // If a reset has occurred, don't report any results.
            if (!mScheduler.hasRequestContextChanged(mRequestContext)) {

                // this will process the inputStream on to the response
                if (mContext.isPerRefLoggingEnabled()) {
                    MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                }
                if (mContext.isBundleLoggingEnabled()) {
                    MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                }
                Response<CacheableObject> mbResponse;
                try {
                    // The buffered path reads the whole body first so JSON parsing can be timed
                    // apart from network reading; the other path parses while reading.
                    if (mContext.isJsonStreamProcessingDisabled()) {
                        final byte[] recvData = IOUtils.toByteArray(inputStream);
                        if (mContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.START_JSON_PARSING);
                        }
                        if (mContext.isBundleLoggingEnabled()) {
                            MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.START_JSON_PARSING);
                        }
                        final ResponseDeserializer deserializer = new ResponseDeserializer(recvData, null, null);
                        mbResponse = deserializer.getResponseObject();
                        if (mContext.isPerRefLoggingEnabled()) {
                            MediaBrowseLogger.markPerRefEvents(mRefsToLoadFromServer, MediaBrowseLogger.MetricType.END_JSON_PARSING);
                        }
                        if (mContext.isBundleLoggingEnabled()) {
                            MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_JSON_PARSING);
                        }
                    } else {
                        final ResponseDeserializer deserializer = new ResponseDeserializer(inputStream, null, null);
                        mbResponse = deserializer.getResponseObject();
                    }
                } catch (IOException e) {
                    // A read or parse error fails the sent refs as invalid data but returns
                    // without clearing mRefsToLoadFromServer, so fetchFromServer treats the zero
                    // result as retryable and resends them.
                    Log.e(TAG, String.format("Error processing JSON: %s. coralId: %s", e.getMessage(), mHttpRequest.getCoralRequestId()), e);
                    mScheduler.publishProgressForFailedRefs(mRefsToLoadFromServer, MediaBrowseResultCode.CODE_FAILED_INVALID_DATA,
                            mHttpRequest.getCoralRequestId(), mResponseHandler);
                    return;
                } finally {
                    // The end-of-receive event is logged whether parsing succeeded or failed.
                    if (mContext.isBundleLoggingEnabled()) {
                        MediaBrowseLogger.markPerBundleEvent(mBundleUniqueId, MediaBrowseLogger.MetricType.END_RECEIVE_RESPONSE_FROM_MEDIA_BROWSE);
                    }
                }

                // Reached only with a parsed response, after the reset check passed.
                MediaBrowseTask.this.processResponse(mbResponse);
            }
        }
    }



}
